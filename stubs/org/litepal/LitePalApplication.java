/* Stand-in for LitePal (not served): the application context that the store and the app use. */
package org.litepal;

import android.content.Context;

public class LitePalApplication {
    private static Context context;

    public static void initialize(Context appContext) {
        context = appContext.getApplicationContext();
    }

    public static Context getContext() {
        // Gives null before initialize, unlike LitePal, which throws.
        return context;
    }
}
