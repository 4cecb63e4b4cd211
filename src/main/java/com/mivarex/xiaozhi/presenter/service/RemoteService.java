/*
 * Runs a foreground service that shows a status notification and keeps starting and binding
 * MainService. Every start, unbind and destroy of this service, and every disconnect from
 * MainService, calls bindMainService again, which sends 8 under the wakeUpServiceName extra. Its
 * binder implements the ProcessService interface and only reports this class's simple name.
 */
package com.mivarex.xiaozhi.presenter.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Color;
import android.os.Build;
import android.os.IBinder;
import android.os.RemoteException;

import androidx.core.app.NotificationCompat;

import com.mivarex.xiaozhi.R;
import com.mivarex.xiaozhi.common.AppConstants;
import com.mivarex.xiaozhi.ipc.ProcessService;
import com.mivarex.xiaozhi.util.LogUtil;
import com.mivarex.xiaozhi.util.PrefsManager;
import com.mivarex.xiaozhi.view.acitivity.ActivityWakeUp;

public class RemoteService extends Service {
    /**
     * Created in onCreate and returned by onBind to every client.
     */
    LocalBinder binder;
    /**
     * One connection object serves every bind and the unbind in onDestroy.
     */
    MainServiceConnection connection;

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    class LocalBinder extends ProcessService.Stub {
        @Override
        public String getMessage() throws RemoteException {
            return RemoteService.class.getSimpleName();
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The saved value picks the title: 2, also the default, shows the running title; any other
        // value shows the disabled title, whose tap opens ActivityWakeUp to turn the feature back
        // on.
        int serviceName = PrefsManager.getInstance().getInt(AppConstants.wakeUpServiceName, 2);
        if (serviceName == 2) {
            showNotification("小智正在运行中", "");
        } else {
            showNotification("小智功能已关闭，点击开启", "");
        }
        binder = new LocalBinder();
        // Created before any bind, because bindMainService passes it to bindService and the first
        // call comes from onStartCommand after onCreate.
        if (connection == null) {
            connection = new MainServiceConnection();
        }
    }

    @Override
    public void onDestroy() {
        // Unbinds and then binds again, so MainService is started and bound anew even while this
        // service is being destroyed.
        unbindService(connection);
        bindMainService();
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        bindMainService();
        // The flags argument is replaced by 2 before the base implementation receives it.
        return super.onStartCommand(intent, 2, startId);
    }

    @Override
    public boolean onUnbind(Intent intent) {
        // Binds MainService again whenever a client unbinds, then returns the base result.
        bindMainService();
        return super.onUnbind(intent);
    }

    public void bindMainService() {
        Intent intent = new Intent(this, MainService.class);
        // MainService receives 8 under the same key that onCreate reads as a stored preference.
        intent.putExtra(AppConstants.wakeUpServiceName, 8);
        // Starting before binding keeps MainService running as a started service, not only while
        // this connection is bound.
        startService(intent);
        bindService(intent, connection, Context.BIND_IMPORTANT);
    }

    class MainServiceConnection implements ServiceConnection {
        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Called when the connection to MainService is lost; it is started and bound again at
            // once.
            LogUtil.log("xinxi", "本地服务被杀死");
            bindMainService();
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
        }
    }

    public void showNotification(String title, String message) {
        LogUtil.log("xinxi",title);
        NotificationManager nm = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = new NotificationChannel("小智同学", "小智同学", NotificationManager.IMPORTANCE_HIGH);
            notificationChannel.enableLights(true); //启用指示灯
            notificationChannel.setLightColor(Color.RED); //指示灯颜色
            notificationChannel.enableVibration(false);
            notificationChannel.setVibrationPattern(new long[]{0}); //设置震动频率
            nm.createNotificationChannel(notificationChannel);
        }
        NotificationCompat.Builder builder = createNotificationBuilder(title, message);
        // Only the driving-mode title gets a tap that opens ActivityWakeUp with action
        // "Notification"; onCreate never passes it. Titles other than this and the disabled one
        // get no tap action.
        if (title.equals("驾车模式开启中")) {
            Intent notificationIntent1 = new Intent(this, ActivityWakeUp.class);
            notificationIntent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);//设置该方法后startActivity将会启动一个新的task
            notificationIntent1.setAction("Notification");
            PendingIntent controlPending1 = PendingIntent.getActivity(this, 0, notificationIntent1, 0);
            builder.setContentIntent(controlPending1);
        } else if (title.equals("小智功能已关闭，点击开启")) {
            Intent notificationIntent1 = new Intent(this, ActivityWakeUp.class);
            notificationIntent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);//设置该方法后startActivity将会启动一个新的task
            notificationIntent1.setAction("startwakeup");
            PendingIntent controlPending1 = PendingIntent.getActivity(this, 0, notificationIntent1, 0);
            builder.setContentIntent(controlPending1);
        }
        // Id 1 means each call replaces the notification posted by the previous one.
        startForeground(1, builder.build());
    }

    /**
     * Uses the same channel id that showNotification creates, and on API 26+ that channel has to
     * exist before the notification is posted.
     */
    public NotificationCompat.Builder createNotificationBuilder(String title, String description) {
        NotificationCompat.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            builder = new NotificationCompat.Builder(getApplicationContext(), "小智同学");
        } else {
            builder = new NotificationCompat.Builder(getApplicationContext());
            builder.setPriority(Notification.PRIORITY_DEFAULT);
        }
        builder.setContentTitle(title);
        builder.setContentText(description);
        builder.setSmallIcon(R.mipmap.logo_small);
        return builder;
    }
}
