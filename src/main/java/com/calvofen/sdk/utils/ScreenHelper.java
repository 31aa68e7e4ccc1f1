/*
 * Reads the pixel size of the display through a Context.
 */
package com.calvofen.sdk.utils;

import android.content.Context;
import android.graphics.Point;
import android.util.DisplayMetrics;
import android.view.WindowManager;

/**
 * Size of the device screen in pixels.
 */
public final class ScreenHelper {

    private ScreenHelper() {
    }

    public static Point getScreenSize(Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        // getRealMetrics reports the full display; the resource metrics, used when no
        // WindowManager is returned, can be smaller because they may leave out the system bars.
        if (null != windowManager) {
            windowManager.getDefaultDisplay().getRealMetrics(metrics);
        } else {
            metrics = context.getResources().getDisplayMetrics();
        }
        return new Point(metrics.widthPixels, metrics.heightPixels);
    }
}
