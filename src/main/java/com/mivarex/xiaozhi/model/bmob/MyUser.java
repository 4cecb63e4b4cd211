/*
 * Extends the Bmob user with profile and membership data: openid, nickname, avatar URL, VIP flags
 * and code, invite state and codes, a device id and a VIP date. Most accessors just read or write
 * fields. The vip1 pair goes through PrefsManager under AppConstants.vipKey, so that flag lives in
 * local preferences and is shared by every instance rather than kept per object.
 */
package com.mivarex.xiaozhi.model.bmob;

import cn.bmob.v3.BmobUser;
import cn.bmob.v3.datatype.BmobDate;

import com.mivarex.xiaozhi.common.AppConstants;
import com.mivarex.xiaozhi.util.PrefsManager;

import java.util.ArrayList;
import java.util.List;

public class MyUser  extends BmobUser{
        String openid = null;
        boolean isVIP = false;
        /**
         * New instances start with this nickname and an empty image URL and VIP code, while openid
         * and androidid start null.
         */
        String nickname = "小智";
       String imageurl = "";
        String vipCode = "";
       String androidid = null;
        boolean isInvite = false;
    boolean vip1 = false;
    /**
     * Both lists start empty rather than null, but their setters will store whatever is passed,
     * null included.
     */
    List<VipBean> vipbean = new ArrayList<>();
    List<String> inviteCodes = new ArrayList<>();
    BmobDate vipdate;

    public String getAndroidid() {
        return androidid;
    }

    public String getImageurl() {
        return imageurl;
    }

    public List<String> getInviteCodes() {
        return inviteCodes;
    }

    public String getNickname() {
        return nickname;
    }

    public String getOpenid() {
        return openid;
    }

    public String getVipCode() {

        return vipCode;
    }

    public List<VipBean> getVipbean() {
        return vipbean;
    }

    public BmobDate getVipdate() {
        return vipdate;
    }

    public boolean isInvite() {

        return isInvite;
    }

    public boolean isVIP() {
        return isVIP;
    }

    /**
     * Reads local preferences rather than the vip1 field, so every instance reports the same
     * value, and it is false when the key was never written.
     */
    public boolean isVip1() {
        return PrefsManager.getInstance().getBoolean(AppConstants.vipKey,false);
    }

    public void setAndroidid(String androidid) {
        this.androidid = androidid;
    }

    public void setImageurl(String imageurl) {
        this.imageurl = imageurl;
    }

    public void setInvite(boolean invite) {
        isInvite = invite;
    }

    public void setInviteCodes(List<String> inviteCodes) {
        this.inviteCodes = inviteCodes;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public void setVIP(boolean VIP) {
        isVIP = VIP;
    }
    public void setVip1(boolean vip1) {
        // Preferences are written before the field, so a later isVip1 on any instance sees the new
        // value.
        PrefsManager.getInstance().putBoolean(AppConstants.vipKey,vip1);
        this.vip1 = vip1;
    }

    public void setVipCode(String vipCode) {
        this.vipCode = vipCode;
    }

    public void setVipbean(List<VipBean> vipbean) {
        this.vipbean = vipbean;
    }

    public void setVipdate(BmobDate vipdate) {
        this.vipdate = vipdate;
    }
}
