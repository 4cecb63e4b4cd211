/*
 * Stand-in for the floating-window library com.yhao.floatwindow (not served): a small working
 * replacement over WindowManager. Windows are kept by tag; a window whose view could not be added
 * (no overlay permission) still keeps its view, so the app can look up and change it.
 */
package com.yhao.floatwindow;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import java.util.HashMap;
import java.util.Map;

public class FloatWindow {
    /** The flags every floating window starts with: it neither takes focus nor blocks touches. */
    public static final int DEFAULT_FLAGS = WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM
            | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
    /** setWidth(screenType, ratio) and setHeight(screenType, ratio) take a share of this side. */
    public static final int SCREEN_WIDTH = 0;
    public static final int SCREEN_HEIGHT = 1;
    private static final Map<String, Window> windows = new HashMap<>();

    public static Builder with(Context context) {
        return new Builder(context.getApplicationContext());
    }

    /** The window built with this tag, or null. */
    public static Window get(String tag) {
        return windows.get(tag);
    }

    static Map<String, Window> windows() {
        return windows;
    }

    public static class Builder {
        private final Context context;
        private final WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        private View view;
        private String tag = "default";

        Builder(Context context) {
            this.context = context;
            params.type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                    ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE;
            params.format = PixelFormat.RGBA_8888;
            params.flags = DEFAULT_FLAGS;
            params.gravity = Gravity.START | Gravity.TOP;
            params.width = WindowManager.LayoutParams.WRAP_CONTENT;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        }

        public Builder setView(View view) {
            this.view = view;
            return this;
        }

        public Builder setView(int layoutId) {
            this.view = LayoutInflater.from(context).inflate(layoutId, null);
            return this;
        }

        public Builder setWidth(int width) {
            params.width = width;
            return this;
        }

        public Builder setWidth(int screenType, float ratio) {
            params.width = (int) (screenSide(screenType) * ratio);
            return this;
        }

        public Builder setHeight(int height) {
            params.height = height;
            return this;
        }

        public Builder setX(int x) {
            params.x = x;
            return this;
        }

        public Builder setY(int y) {
            params.y = y;
            return this;
        }

        /** Only fixed windows are made here; the user can't drag them, whatever the type. */
        public Builder setMoveType(int moveType) {
            return this;
        }

        /** Windows are system overlays, so they always show on the desktop too. */
        public Builder setDesktopShow(boolean show) {
            return this;
        }

        public Builder setTag(String tag) {
            this.tag = tag;
            return this;
        }

        /**
         * A tag already in use replaces its window here, and the old window is hidden first, while
         * the library throws on a repeated tag.
         */
        public void build() {
            Window old = windows.remove(tag);
            if (old != null) {
                old.hide();
            }
            // A null view is accepted here and only fails, with a log line, inside show(), while
            // the library's build() throws when no view is set.
            Window window = new Window(context, view, params);
            windows.put(tag, window);
            window.show();
        }

        private int screenSide(int screenType) {
            return screenType == SCREEN_WIDTH ? context.getResources().getDisplayMetrics().widthPixels
                    : context.getResources().getDisplayMetrics().heightPixels;
        }
    }

    public static class Window {
        private final WindowManager windowManager;
        private final View view;
        private final WindowManager.LayoutParams params;
        private boolean added;

        Window(Context context, View view, WindowManager.LayoutParams params) {
            this.windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            this.view = view;
            this.params = params;
        }

        public View getView() {
            return view;
        }

        public void show() {
            if (!added) {
                try {
                    // Without overlay permission this add throws and is only logged, which leaves
                    // the window unadded. The library opens its permission screen instead.
                    windowManager.addView(view, params);
                    added = true;
                } catch (RuntimeException e) {
                    Log.w("FloatWindow", "window not shown: " + e);
                }
            }
        }

        public void hide() {
            if (added) {
                windowManager.removeView(view);
                added = false;
            }
        }

        public void updateX(int x) {
            params.x = x;
            apply();
        }

        public void updateY(int y) {
            params.y = y;
            apply();
        }

        public void updateWidth(int width) {
            params.width = width;
            apply();
        }

        public void updateHeight(int height) {
            params.height = height;
            apply();
        }

        public void updateFlags(int flags) {
            params.flags = flags;
            apply();
        }

        private void apply() {
            if (added) {
                windowManager.updateViewLayout(view, params);
            }
        }
    }
}
