/*
 * Stand-in for com.yhao.floatwindow (not served): the library's see-through screen, opened once the
 * overlay is granted; it shows the floating windows that could not be added before and closes.
 */
package com.yhao.floatwindow;

import android.app.Activity;
import android.os.Bundle;

public class FloatActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This screen never asks for the permission itself, while the library's screen opens the
        // overlay settings.
        if (PermissionUtil.hasPermission(this)) {
            for (FloatWindow.Window window : FloatWindow.windows().values()) {
                window.show();
            }
        }
        finish();
    }
}
