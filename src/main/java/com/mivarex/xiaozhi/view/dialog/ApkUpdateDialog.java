/*
 * Shows an app-update prompt and, when the user confirms, downloads the new APK and hands it to
 * the system installer. showDialog stores the download URL, builds the dialog and lets setupViews
 * choose the buttons by type. On confirm, onClick clears old files, starts downloadApk and sets
 * "isdownload" to true in PrefsManager. The FileDownloader listener shows a progress notification
 * with id 2. On completion or error it resets the flag and cancels that notification, and
 * completion then launches installApk. getInstance hands out one shared instance, and dismiss()
 * drops it again.
 */
package com.mivarex.xiaozhi.view.dialog;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;

import com.mivarex.xiaozhi.R;
import com.mivarex.xiaozhi.common.ActivityStack;
import com.mivarex.xiaozhi.common.AppConstants;
import com.mivarex.xiaozhi.common.AppContext;
import com.mivarex.xiaozhi.util.DeviceUtils;
import com.mivarex.xiaozhi.util.NotifyHelper;
import com.mivarex.xiaozhi.util.PrefsManager;

import java.io.File;

public class ApkUpdateDialog implements View.OnClickListener {
    /**
     * Replaced on every showDialog call, so onClick and the back-key listener always act on the
     * dialog that was built last.
     */
    Dialog dialog;
    /**
     * Null until showDialog stores the URL that the confirm button later downloads.
     */
    String downloadUrl = null;
    /**
     * Shared instance that keeps the context of the first getInstance call until dismiss() resets
     * it to null.
     */
    private static ApkUpdateDialog instance;
    private Context context;

    public ApkUpdateDialog(Context context) {
        this.context = context;
    }

    /**
     * Synchronized so two threads cannot both see null and each create an instance.
     */
    public static synchronized ApkUpdateDialog getInstance(Context context) {
        if (instance == null) {
            instance = new ApkUpdateDialog(context);
        }
        return instance;
    }

    private TextView confirmView;
    private TextView cancelView, titleView;


    /**
     * 初始化界面控件
     */
    private void setupViews(View view, String title, int type) {
        confirmView = (TextView) view.findViewById(R.id.confirm);
        cancelView = (TextView) view.findViewById(R.id.close);
        titleView = (TextView) view.findViewById(R.id.title);
        // Type 1 shows only the confirm button. Types 2 and 3 show both buttons and close on a
        // released back key. Any other value hides confirm, relabels the close button and leaves
        // the title unset.
        switch (type) {
            case 1:
                cancelView.setVisibility(View.GONE);
                confirmView.setOnClickListener(this);
                titleView.setText(title);
                // Returning false leaves the key to the dialog, and because showDialog makes it
                // non-cancelable, back does not close a type 1 prompt.
                dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                    @Override
                    public boolean onKey(DialogInterface dialog, int keyCode,
                                         KeyEvent event) {
                        switch (keyCode) {
                            case KeyEvent.KEYCODE_BACK:

                                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                                }
                        }
                        return false;
                    }
                });
                break;
            case 2:
            case 3:
                confirmView.setOnClickListener(this);
                cancelView.setOnClickListener(this);
                titleView.setText(title);
                dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                    /*对话框对消监听*/
                    @Override
                    public boolean onKey(DialogInterface dialog, int keyCode,
                                         KeyEvent event) {
                        switch (keyCode) {
                            case KeyEvent.KEYCODE_BACK:
                                // Reacting only to ACTION_UP dismisses once per press rather than
                                // on both the down and up events.
                                if (event.getAction() == KeyEvent.ACTION_UP) {
                                    ApkUpdateDialog.this.dialog.dismiss();
                                }
                        }
                        return false;
                    }
                });
                break;
            default:
                confirmView.setOnClickListener(this);
                cancelView.setOnClickListener(this);
                confirmView.setVisibility(View.GONE);
                cancelView.setText("好的");
                break;
        }


    }

    private void installApk(Context context, String path) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            File file = new File(path);
            Uri contentUri = FileProvider.getUriForFile(context,
                    AppContext.getInstance().getPackageName() + ".fileprovider", file);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(contentUri, "application/vnd.android.package-archive");
        } else {
            intent.setDataAndType(Uri.fromFile(new File(path)), "application/vnd.android.package-archive");
        }
        context.startActivity(intent);
    }

    /**
     * Children are deleted before the directory itself because File.delete fails on a non-empty
     * directory, and a path that does not exist is ignored.
     */
    public void deleteRecursively(File file) {
        if (!file.exists()) {
            return;
        }
        if (file.isFile()) {
            file.delete();
        } else if (file.isDirectory()) {
            File files[] = file.listFiles();
            for (int i = 0; i < files.length; i++) {
                deleteRecursively(files[i]);
            }
        }
        file.delete();
    }

    /**
     * Clears the shared instance only when a dialog was built, so the next getInstance starts
     * fresh. The close button calls dialog.dismiss() directly and keeps the instance.
     */
    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
            instance = null;
        }
    }

    /**
     * The path argument is where the file is written.
     */
    public void downloadApk(String url, String path) {
        FileDownloader.getImpl().create(url).setPath(path).setListener(new FileDownloadListener() {

            @Override
            protected void blockComplete(BaseDownloadTask task) {

            }

            @Override
            protected void completed(BaseDownloadTask task) {

                // Clears the flag that onClick set and removes progress notification 2 before
                // launching the installer.
                PrefsManager.getInstance().putBoolean("isdownload", false);
                NotifyHelper.cancelNotification(2);
                // Rebuilds appDataDir + app_name + ".apk" instead of using the task's path, so
                // this must stay in step with the path onClick downloads to.
                String filePath = AppConstants.appDataDir;

                String fileName = context.getString(R.string.app_name) + ".apk";
                String path = filePath + fileName;
                installApk(context, path);
            }

            @Override
            protected void connected(BaseDownloadTask task, String etag, boolean isContinue, int soFarBytes, int totalBytes) {

            }

            @Override
            protected void error(BaseDownloadTask task, Throwable e) {
                // On failure only the flag and the notification are reset, and nothing restarts
                // until the user confirms again.
                PrefsManager.getInstance().putBoolean("isdownload", false);
                NotifyHelper.cancelNotification(2);
            }

            @Override
            protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
            }

            @Override
            protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {

            }

            @Override
            protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                // Widening to long before multiplying keeps large sizes from overflowing int,
                // since 30,000,000 × 100 would exceed 2,147,483,647. For example, 15,000,000 of
                // 60,000,000 bytes gives 25.
                int p = (int) ((long) soFarBytes * 100 / totalBytes);
                // Uses id 2, the id that completed and error cancel, so each update replaces the
                // previous one.
                NotifyHelper.showProgressNotification("小智同学", "下载" + p + "%", 2, "小智同学下载服务", p, 100);
            }

            @Override
            protected void retry(BaseDownloadTask task, Throwable e, int soFarBytes, int totalBytes) {
            }

            @Override
            protected void warn(BaseDownloadTask task) {
            }

        }).start();

    }

    public void showDialog(int type, String title, String url) {
        // Asks for storage read and write permission on the activity at the top of ActivityStack
        // before the dialog is built.
        DeviceUtils.requestPermissions(ActivityStack.getInstance().currentActivity(), new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE},
                "存储\n" +
                        "读写手机存储，用于缓存您的数据\n\n");

        downloadUrl = url;
        dialog = new Dialog(context, R.style.fullScreenDialog);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_apk_update, null);
        dialog.setContentView(view);
        setupViews(view, title, type);
        Window mWindow = dialog.getWindow();
        mWindow.setGravity(Gravity.CENTER);
        mWindow.setType(WindowManager.LayoutParams.TYPE_APPLICATION);
        // Non-cancelable, so a tap outside never closes it, and back closes it only through the
        // type 2 and 3 key listener.
        dialog.setCancelable(false);
        WindowManager.LayoutParams attributes = mWindow.getAttributes();

        // A transparent window background lets the layout's own shape show inside the
        // fullScreenDialog style.
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        // Height spans the screen and width is 80 percent of it, so a 1080 px wide screen gives
        // (int)(1080 × 0.8) = 864.
        attributes.height = context.getResources().getDisplayMetrics().heightPixels;
        attributes.width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.8);

        mWindow.setAttributes(attributes);
        dialog.show();
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.confirm:
                // Removes an earlier APK and its ".temp" sibling so the download does not run into
                // a leftover file at the target path.
                deleteRecursively(new File(AppConstants.appDataDir + context.getString(R.string.app_name) + ".apk"));
                deleteRecursively(new File(AppConstants.appDataDir + context.getString(R.string.app_name) + ".apk" + ".temp"));
                downloadApk(downloadUrl, AppConstants.appDataDir + context.getString(R.string.app_name) + ".apk");
                // Set after the download starts, and completed or error sets it back to false.
                PrefsManager.getInstance().putBoolean("isdownload", true);
                dialog.dismiss();
                break;
            case R.id.close:
                dialog.dismiss();
                break;
        }
    }
}
