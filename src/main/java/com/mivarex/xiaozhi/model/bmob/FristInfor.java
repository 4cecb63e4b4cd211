/*
 * Bmob record carrying an id, a channel, a title, a numeric time, a request counter and an APK
 * URL, each exposed through a plain getter and setter.
 */
package com.mivarex.xiaozhi.model.bmob;

import cn.bmob.v3.BmobObject;

    public class FristInfor extends BmobObject {
    private int  id;
    private String  channel;
    private  String title1;
    /**
     * Kept as long so values past the int range fit; this class does not fix a unit.
     */
    private long  time;
    /**
     * Starts at 0 on a new instance; only setRequestCount changes it, and nothing here increments
     * it.
     */
    private int  RequestCount=0;
    private  String Apkurl;



    public String getApkurl() {
         return Apkurl;
        }

    public String getChannel() {
        return channel;
    }

    public int getId() {
        return id;
    }

    public int getRequestCount() {
        return RequestCount;
    }

    public long getTime() {
        return time;
    }

    public String getTitle1() {
        return title1;
    }

    public void setApkurl(String apkurl) {
        this.Apkurl = apkurl;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setRequestCount(int requestCount) {
        RequestCount = requestCount;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void setTitle1(String title1) {
        this.title1 = title1;
    }
}
