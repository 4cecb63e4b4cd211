/* Stand-in for the Bmob SDK (not served): a row of the AppVersion table. */
package cn.bmob.v3.update;

import cn.bmob.v3.BmobObject;

public class AppVersion extends BmobObject {
    private String channel;
    private int version_i;
    private String version;
    private String target_size;
    private String update_log;
    private String android_url;

    public String getChannel() {
        return channel;
    }

    public int getVersion_i() {
        return version_i;
    }

    public String getVersion() {
        return version;
    }

    public String getTarget_size() {
        return target_size;
    }

    public String getUpdate_log() {
        return update_log;
    }

    public String getAndroid_url() {
        return android_url;
    }
}
