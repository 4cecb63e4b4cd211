/*
 * Bmob row read back from the server. querykey has no getter, so it only serves to select rows,
 * while title, content and imageurl are read through getters.
 */
package com.mivarex.xiaozhi.model.bmob;

import cn.bmob.v3.BmobObject;

/** An entry of an info category (querykey). */
public class MainInfolist extends BmobObject {
    private String querykey;
    private String title;
    private String content;
    private String imageurl;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getImageurl() {
        return imageurl;
    }
}
