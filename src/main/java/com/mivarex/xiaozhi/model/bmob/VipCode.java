/*
 * Bmob row of one code. used is its only mutable field, changed through setUsed, while time is
 * read-only here.
 */
package com.mivarex.xiaozhi.model.bmob;

import cn.bmob.v3.BmobObject;

/** A VIP code; its objectId is the code. time is in seconds, 0 or less for a permanent VIP. */
public class VipCode extends BmobObject {
    private boolean used;
    private long time;

    public boolean isUsed() {
        return used;
    }

    public void setUsed(boolean used) {
        this.used = used;
    }

    public long getTime() {
        return time;
    }
}
