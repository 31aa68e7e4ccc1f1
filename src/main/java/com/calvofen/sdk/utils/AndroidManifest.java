/*
 * Static helper that reads one meta-data value declared in the app manifest and falls back to a
 * default; the private constructor prevents instances.
 */
package com.calvofen.sdk.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * Reads the application's meta-data entries of the manifest.
 */
public final class AndroidManifest {

    private AndroidManifest() {
    }

    /**
     * The value of the meta-data named key, as a string, or defaultValue when absent.
     */
    public static String readMetadata(Context context, String key, String defaultValue) {
        // A null context or key returns the default without calling the package manager.
        if (null == context || null == key) return defaultValue;
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            if (null == metaData || !metaData.containsKey(key)) return defaultValue;
            Object value = metaData.get(key);
            // Any stored type is turned into a string, so an integer 5 gives "5"; a stored null
            // gives the default.
            return null != value ? String.valueOf(value) : defaultValue;
        } catch (Exception e) {
            return defaultValue;
        }
    }
}
