/*
 * Gathers device facts for telemetry: the constructor reads total RAM, density and the screen's
 * pixel size once and derives the diagonal, while the other accessors read Build, the default time
 * zone or /proc/cpuinfo on each call. Screen size uses the maximum window bounds on Android R and
 * later and the display's real size before that.
 */
package com.calvofen.sdk.services.telemetry.device;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Build;
import android.view.Display;
import android.view.WindowManager;

import com.calvofen.sdk.utils.Map;

import java.io.BufferedReader;
import java.io.FileReader;
import java.util.TimeZone;

public class HardwareInfo {

    /**
     * Keys of /proc/cpuinfo lines whose value cpu() keeps, after spaces in the key become
     * underscores, so a "model name" line matches model_name.
     */
    private static final String[] EXPECTED = new String[]{
            "model_name",
            "cpu_model",
            "hardware"
    };

    private final long ram;
    private final int screenDensityDpi;
    private final double screenSizeInches;
    private final Point screen;

    public HardwareInfo(final Context context) {
        final ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        activityManager.getMemoryInfo(mi);

        this.ram = mi.totalMem;

        this.screenDensityDpi = context.getResources().getConfiguration().densityDpi;
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);

        // Both branches take the full pixel size of the display rather than an app window, so
        // width, height and the diagonal stay comparable across versions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            Rect bounds = windowManager.getMaximumWindowMetrics().getBounds();
            int height = bounds.height();
            int width = bounds.width();
            // Diagonal in inches from pixels over dpi: for 1080x2400 at 420 dpi, 2.571² + 5.714² =
            // 39.27, whose root is about 6.27.
            double x = Math.pow((double) width / (double) screenDensityDpi, 2);
            double y = Math.pow((double) height / (double) screenDensityDpi, 2);
            this.screenSizeInches = Math.sqrt(x + y);

            screen = new Point();
            screen.set(width, height);
        } else {
            Display defaultDisplay = windowManager.getDefaultDisplay();


            Point info = new Point();
            defaultDisplay.getRealSize(info);
            double x = Math.pow((double) info.x / (double) screenDensityDpi, 2);
            double y = Math.pow((double) info.y / (double) screenDensityDpi, 2);
            this.screenSizeInches = Math.sqrt(x + y);



            screen = new Point();
            screen.set(info.x, info.y);
        }
    }

    public long width() {
        return screen.x;
    }

    public long height() {
        return screen.y;
    }

    public String deviceName() {
        return Build.DEVICE;
    }

    public String deviceManufacturer() {
        return Build.MANUFACTURER;
    }

    public String deviceModel() {
        return Build.MODEL;
    }

    public String tz() {
        // Passing true asks for the daylight-time short name, and the GMT prefix is rewritten, so
        // GMT+02:00 becomes UTC+02:00.
        return TimeZone.getDefault().getDisplayName(true, TimeZone.SHORT).replace("GMT", "UTC");
    }

    public String cpu() {
        String[] arrayOfString;
        String str = "";

        try {
            FileReader fr = new FileReader("/proc/cpuinfo");
            BufferedReader bufferedReader = new BufferedReader(fr);
            String line;

            // Each matching line overwrites str, so the value from the last matching line wins; an
            // unreadable file or no match leaves the empty string.
            while (null != (line = bufferedReader.readLine())) {
                arrayOfString = line.split(":");
                if (arrayOfString.length > 1 && Map.isInInsensitive(arrayOfString[0].trim().replace(" ", "_"), EXPECTED)) {
                    // Inner runs of whitespace collapse to one space, so "a   b" becomes "a b".
                    str = arrayOfString[1].trim().replaceAll("\\s+", " ");
                }
            }

            bufferedReader.close();
        } catch (Exception e) {
        }

        return str;
    }

    public String os() {
        return "android " + Build.VERSION.SDK_INT;
    }

    public String osName() {
        return "android";
    }

    public long ram() {
        return ram;
    }

    public int screenDensity() {
        return screenDensityDpi;
    }

    public double screenSize() {
        return screenSizeInches;
    }

    public long version() {
        return (long) Build.VERSION.SDK_INT;
    }
}
