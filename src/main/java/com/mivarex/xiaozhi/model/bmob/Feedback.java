/*
 * Feedback row saved through the Bmob library. Both columns are fixed by the constructor, and
 * there are no getters.
 */
package com.mivarex.xiaozhi.model.bmob;

import cn.bmob.v3.BmobObject;

/** A feedback sent from FeedbackActivity: what the user wrote and how to reach them. */
public class Feedback extends BmobObject {
    private String content;
    private String contact;

    public Feedback(String content, String contact) {
        this.content = content;
        this.contact = contact;
    }
}
