/*
 * Holds app-wide state for the process. onCreate sets up LitePal, starts Bmob, FileDownloader and
 * the WeChat API only when the agreement flag is true, and fills the music list and contacts only
 * when their read permissions are granted. Other code reaches it through getInstance, which
 * returns null until onCreate has run. A grant or an acceptance that comes later has no effect
 * until initThirdPartySdks, setMusicList or loadContacts is called again, since onCreate tries
 * each only once.
 */
package com.mivarex.xiaozhi.common;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.provider.ContactsContract;

import androidx.core.content.ContextCompat;

import cn.bmob.v3.Bmob;

import com.liulishuo.filedownloader.FileDownloader;
import com.mivarex.xiaozhi.model.AppInfo;
import com.mivarex.xiaozhi.model.ContactBean;
import com.mivarex.xiaozhi.model.Music;
import com.mivarex.xiaozhi.model.Musicdata;
import com.mivarex.xiaozhi.presenter.appinfo.AppInfoPresenter;
import com.mivarex.xiaozhi.util.PinyinUtils;
import com.mivarex.xiaozhi.util.PrefsManager;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.litepal.LitePalApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * The Application: app-wide lists (music, contacts, installed apps, apps to avoid) and the outside
 * SDKs, which start only once the user agreement is accepted.
 */
public class AppContext extends Application {
    private static AppContext instance;
    /**
     * Public, and null until initThirdPartySdks has run.
     */
    public IWXAPI wxApi;
    private ArrayList<Music> musicList = new ArrayList<>();
    private List<ContactBean> contacts = new ArrayList<>();

    public static AppContext getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // Set up before the agreement check, so database access does not wait for the agreement.
        LitePalApplication.initialize(this);
        if (PrefsManager.getInstance().getBoolean(AppConstants.userAgreementKey, false)) {
            initThirdPartySdks();
        }
        // Without the storage grant musicList stays the empty list made at construction, never
        // null.
        if (granted(Manifest.permission.READ_EXTERNAL_STORAGE)) {
            setMusicList(Musicdata.getMultiDatas(this));
        }
        loadContacts();
    }

    private boolean granted(String permission) {
        return ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED;
    }

    public void initThirdPartySdks() {
        Bmob.initialize(this, AppConstants.apiKey);
        FileDownloader.setup(this);
        wxApi = WXAPIFactory.createWXAPI(this, AppConstants.wxAppId, true);
        wxApi.registerApp(AppConstants.wxAppId);
    }

    public ArrayList<Music> getMusicList() {
        return musicList;
    }

    public void setMusicList(ArrayList<Music> musicList) {
        this.musicList = musicList;
    }

    /** Reads the phone's contacts, each with the pinyin of its name, when the grant is there. */
    public void loadContacts() {
        if (!granted(Manifest.permission.READ_CONTACTS)) {
            return;
        }
        List<ContactBean> list = new ArrayList<>();
        // Queries phone-number rows, so a contact with two numbers gives two ContactBean entries.
        Cursor cursor = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                new String[]{ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER},
                null, null, null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                String name = cursor.getString(0);
                String phone = cursor.getString(1);
                // Rows without a name or without a number are skipped.
                if (name != null && phone != null) {
                    // Spaces are stripped from the number, e.g. "123 456" becomes "123456"; the
                    // name is turned into pinyin, and the candidate string is split on commas into
                    // an array.
                    list.add(new ContactBean(phone.replace(" ", ""),
                            PinyinUtils.toPinyinCandidates(PinyinUtils.toPinyin(name)).split(",")));
                }
            }
            cursor.close();
        }
        // Replaced whole at the end, so a reader never sees a half-filled list; when the grant is
        // missing, the early return keeps the old list.
        contacts = list;
    }

    public List<ContactBean> getContacts() {
        return contacts;
    }

    /** Apps that the launcher shows, one entry per package. */
    public List<ApplicationInfo> getInstalledApps() {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        List<ApplicationInfo> apps = new ArrayList<>();
        List<String> packages = new ArrayList<>();
        // Several launcher activities of one package give a single entry, taken from the first
        // activity found.
        for (ResolveInfo info : getPackageManager().queryIntentActivities(intent, 0)) {
            if (!packages.contains(info.activityInfo.packageName)) {
                packages.add(info.activityInfo.packageName);
                apps.add(info.activityInfo.applicationInfo);
            }
        }
        return apps;
    }

    /** The apps chosen under 【避开应用】: wake-up stops while one of them is in front. */
    public List<AppInfo> getAppInfoList() {
        return AppInfoPresenter.getInstance().getAppInfos();
    }
}
