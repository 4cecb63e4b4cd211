/*
 * Bmob row listing one unlockable feature; key has no getter, so only title is read.
 */
package com.mivarex.xiaozhi.model.bmob;

import cn.bmob.v3.BmobObject;

/** A feature that one invite unlocks; title is the feature's name, such as 息屏唤醒. */
public class VipBean extends BmobObject {
    private String key;
    private String title;

    public String getTitle() {
        return title;
    }
}
