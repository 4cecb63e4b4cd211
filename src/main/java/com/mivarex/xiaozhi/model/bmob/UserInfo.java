/*
 * Bmob record linking a user object id and an invite flag to a MyUser author, with plain getters
 * and setters.
 */
package com.mivarex.xiaozhi.model.bmob;

import cn.bmob.v3.BmobObject;

public class UserInfo extends BmobObject {
    String userObjId;
  /**
   * Primitive, so false until set.
   */
  boolean isInvite;
  private   MyUser  author;

    public  MyUser  getAuthor() {
        return author;
    }

    public String getUserObjId() {
        return userObjId;
    }

    public boolean isInvite() {
        return isInvite;
    }

    public void setAuthor( MyUser  author) {
        this.author = author;
    }

    public void setInvite(boolean invite) {
        isInvite = invite;
    }

    public void setUserObjId(String userObjId) {
        this.userObjId = userObjId;
    }
}
