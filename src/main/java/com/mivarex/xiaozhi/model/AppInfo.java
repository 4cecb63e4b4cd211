/*
 * LitePal entity for an installed app, holding name, package, a number, a checked flag and an
 * icon. The icon is marked transient, so Java serialization skips it.
 */
package com.mivarex.xiaozhi.model;

import android.graphics.drawable.Drawable;

import org.litepal.crud.DataSupport;

/** An installed app in the 【避开应用】 lists; the checked ones are stored. */
public class AppInfo extends DataSupport {
    private String appName;
    private String pkgName;
    /**
     * Set by ApplistAdapter when an app is checked, to one past the number of rows stored at that
     * moment.
     */
    private int num;
    private boolean check;
    private transient Drawable icon;

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getPkgName() {
        return pkgName;
    }

    public void setPkgName(String pkgName) {
        this.pkgName = pkgName;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    public Drawable getIcon() {
        return icon;
    }

    public void setIcon(Drawable icon) {
        this.icon = icon;
    }
}
