/* Stand-in for the usage-analytics SDK (not served): the app's release channel, from its manifest. */
package lib.analytics.event;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public class ChannelUtil {
    public static String getChannel(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData != null && info.metaData.getString("CHANNEL") != null) {
                return info.metaData.getString("CHANNEL");
            }
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        return "official";
    }
}
