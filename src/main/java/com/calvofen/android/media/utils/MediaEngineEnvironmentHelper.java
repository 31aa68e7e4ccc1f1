/*
 * Prepares the process once for the media engine: it can initialize SoLoader, then loads four
 * native libraries in a fixed order and copies a model asset into the app cache. Static flags make
 * init do work only on its first call. initSoLoader must be called before init to change whether
 * SoLoader is initialized. Every step prints its failure and carries on, so init returns normally
 * even when a library or the asset could not be loaded.
 */
package com.calvofen.android.media.utils;

import android.content.Context;
import android.util.Log;

import com.facebook.soloader.SoLoader;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public final class MediaEngineEnvironmentHelper {
    public static final String ERROR_NATIVE_LIBS_NOT_LOADED = "MediaEngine could not start as expected, the native libraries haven't been loaded. Please check your app's log";
    public static final String ERROR_NATIVE_LIBS_INVALID = "MediaEngine could not start as expected, the native library returned invalid values. Please check your app's log";

    public static final String TAG = "MediaEngineEnvironmentHelper";
    private static boolean isInit = false;
    private static boolean initSoLoader = true;

    private MediaEngineEnvironmentHelper() {
        // Empty constructor
    }

    /**
     * Call this before creating any MediaEngine
     *
     * Initializes SoLoader if enabled, loads the "c++_shared", "dvclient", "dvdnr" and
     * "MediaEngineJni" shared libraries, then copies the model.dnr asset into the cache directory.
     *
     * @param context The app context.
     */
    public static void init(Context context) {
        // The flag is set before any work is done, so a failed load is not tried again on a later
        // call.
        if (isInit) return;
        isInit = true;
        try {
            if (initSoLoader) {
                SoLoader.init(context, 0);
            }
        } catch (IOException e) { e.printStackTrace(); }

        loadLibrary("c++_shared");

        loadLibrary("dvclient");
        loadLibrary("dvdnr");
        loadLibrary("MediaEngineJni");

        copyAsset(context, "model.dnr" );
    }

    /**
     * Tries SoLoader first and falls back to System.loadLibrary if that throws. Errors from both
     * tries are only printed, so the caller cannot tell whether the library was loaded.
     */
    static void loadLibrary(String name) {
        try {
            // load using soloader first
            SoLoader.loadLibrary(name);
        } catch (UnsatisfiedLinkError | Exception e) {
            e.printStackTrace();

            // if soloader fails to load the library, try using the default loadLibrary
            try {
                System.loadLibrary(name);
            } catch (UnsatisfiedLinkError | Exception er) {
                er.printStackTrace();
            }
        }
    }

    /**
     * Copies the named asset to a file of the same name in the cache directory, replacing any file
     * already there. If an exception occurs after the output file is opened, the stack trace is
     * printed and a partly written file can be left behind.
     */
    static void copyAsset(Context context, String filename) {
        File file = new File(context.getCacheDir(), filename);
        try (InputStream in = context.getAssets().open(filename);
             FileOutputStream out = new FileOutputStream(file)) {
            Log.d(TAG, filename + " has been found");

            byte[] buffer = new byte[1024];
            int read;
            // read returns -1 at the end of the stream, which ends the loop. Each pass writes only
            // the bytes read into the 1024-byte buffer.
            while ((read = in.read(buffer)) > 0) {
                out.write(buffer, 0, read);
            }
            Log.d(TAG, "Copied " + filename + " to " + file.getAbsolutePath());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only affects a later init call. Once init has run, changing this flag does nothing.
     */
    public static void initSoLoader(boolean init) {
        initSoLoader = init;
    }
}
