/*
 * Bmob-stored record holding an app key, an app secret and a public key string. NliRequest reads
 * the key and secret of the first fetched AppInfo to sign each NLI request.
 */
package com.mivarex.xiaozhi.model.bmob;

import cn.bmob.v3.BmobObject;

public class AppInfo extends BmobObject {

 /**
  * Fields have package access, so code outside this package reaches them only through the
  * accessors below.
  */
 String PUBLIC_KEY_STR1;
 String  oAPPKey;
 String oAPPSecret;

    public String getPUBLIC_KEY_STR1() {
        return PUBLIC_KEY_STR1;
    }

    public String getoAPPKey() {
        return oAPPKey;
    }

    public String getoAPPSecret() {
        return oAPPSecret;
    }

    public void setPUBLIC_KEY_STR1(String PUBLIC_KEY_STR1) {
        this.PUBLIC_KEY_STR1 = PUBLIC_KEY_STR1;
    }

    public void setoAPPKey(String oAPPKey) {
        this.oAPPKey = oAPPKey;
    }

    public void setoAPPSecret(String oAPPSecret) {
        this.oAPPSecret = oAPPSecret;
    }
}
