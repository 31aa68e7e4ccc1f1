/*
 * Holds at most one platform wake lock during a conference and picks its level from whether local
 * video is on. acquire replaces the lock only when that choice changes, and release drops it.
 */
package com.calvofen.sdk.media;

import android.content.Context;
import android.os.PowerManager;

/**
 * Keeps the CPU running during a conference, so the audio goes on with the screen off; with local
 * video the screen is kept on as well.
 */
public class ConferencePowerLock {
    private final PowerManager powerManager;
    private PowerManager.WakeLock wakeLock;
    private boolean withVideo;

    public ConferencePowerLock(Context context) {
        this.powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
    }

    @SuppressWarnings("deprecation")
    public synchronized void acquire(boolean hasLocalVideo) {
        // With no power service, locking is skipped without any error.
        if (null == powerManager) return;
        // Repeated calls with the same video flag keep the held lock instead of recreating it.
        if (null != wakeLock && wakeLock.isHeld() && withVideo == hasLocalVideo) return;

        release();
        int level = hasLocalVideo ? PowerManager.SCREEN_DIM_WAKE_LOCK : PowerManager.PARTIAL_WAKE_LOCK;
        wakeLock = powerManager.newWakeLock(level, "calvofen:conference");
        // Because the lock is not reference counted, a single release frees it however many times
        // acquire ran.
        wakeLock.setReferenceCounted(false);
        wakeLock.acquire();
        withVideo = hasLocalVideo;
    }

    public synchronized void release() {
        if (null != wakeLock && wakeLock.isHeld()) {
            wakeLock.release();
        }
        wakeLock = null;
    }
}
