/*
 * Bmob row naming one category; only title is readable, because querykey has no getter.
 */
package com.mivarex.xiaozhi.model.bmob;

import cn.bmob.v3.BmobObject;

/** An info category of the home screen; its title is also the querykey of its MainInfolist rows. */
public class Mainlist extends BmobObject {
    private String querykey;
    private String title;

    public String getTitle() {
        return title;
    }
}
