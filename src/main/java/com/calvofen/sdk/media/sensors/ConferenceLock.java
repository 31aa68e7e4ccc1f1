/*
 * Holds one Android wake lock during a conference, with each subclass choosing its level from
 * whether local video is started. acquire takes a new lock only when the level is usable and none
 * is held, and otherwise releases. The current lock is shared state, guarded by the instance
 * monitor.
 */
package com.calvofen.sdk.media.sensors;

import android.content.Context;
import android.os.PowerManager;

/**
 * A wake lock held during a conference. Acquiring again while held does nothing; releasing a
 * lock that is not held does nothing.
 */
public abstract class ConferenceLock {
    /**
     * Null when the context has no power service; acquire then always releases instead of locking.
     */
    private final PowerManager powerManager;
    private final String tag;
    /**
     * Null until the first successful acquire, and set back to null by every release.
     */
    private PowerManager.WakeLock wakeLock;

    protected ConferenceLock(Context context, String tag) {
        this.powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        this.tag = tag;
    }

    /**
     * @return true when this lock follows the proximity sensor
     */
    public abstract boolean isProximity();

    /**
     * @param hasLocalVideo whether the local video is started
     * @return the wake lock level to hold, 0 for none
     */
    protected abstract int levelFor(boolean hasLocalVideo);

    public synchronized void acquire(boolean hasLocalVideo) {
        int level = levelFor(hasLocalVideo);
        // A level of 0, no PowerManager or an unsupported level drops any lock already held rather
        // than keeping it.
        if (0 == level || null == powerManager || !isSupported(level)) {
            release();
            return;
        }
        // A lock already held is kept as is, even if levelFor now gives a different non-zero
        // level.
        if (null != wakeLock && wakeLock.isHeld()) return;

        wakeLock = powerManager.newWakeLock(level, tag);
        // Not reference-counted, so the single release below lets it go however many times it was
        // acquired.
        wakeLock.setReferenceCounted(false);
        wakeLock.acquire();
    }

    public synchronized void release() {
        if (null != wakeLock && wakeLock.isHeld()) {
            wakeLock.release();
        }
        // Cleared even when the lock was not held, so the next acquire builds a fresh lock.
        wakeLock = null;
    }

    /**
     * Only the proximity level is checked against the device; every other level counts as
     * supported.
     */
    private boolean isSupported(int level) {
        return PowerManager.PROXIMITY_SCREEN_OFF_WAKE_LOCK != level
                || powerManager.isWakeLockLevelSupported(level);
    }
}
