/*
 * Precondition checks for SDK entry points. Each one either throws IllegalStateException or
 * returns a flag, so a call does not go on in a bad state.
 */
package com.calvofen.sdk.utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Looper;

import com.calvofen.sdk.media.MediaSDK;

public final class Validate {

    private Validate() {
    }

    /**
     * Throws when the media session is missing, naming it in the message.
     */
    public static void notNull(MediaSDK media, String name) {
        // name only shapes the message; for example, "media" gives "The media is not available".
        if (null == media) throw new IllegalStateException("The " + name + " is not available");
    }

    /**
     * Throws when called from another thread than the main one.
     */
    public static void runningOnUiThread() {
        // A thread with no looper has a null myLooper, so it fails this check as well.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalStateException("This method must be called from the main thread");
        }
    }

    public static boolean hasMicrophonePermissions(Context context) {
        // A null context counts as not granted instead of throwing; the permission is checked for
        // this process's own pid and uid.
        if (null == context) return false;
        return context.checkPermission(Manifest.permission.RECORD_AUDIO, android.os.Process.myPid(), android.os.Process.myUid())
                == PackageManager.PERMISSION_GRANTED;
    }
}
