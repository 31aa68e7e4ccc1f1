/*
 * Proximity wake lock that always asks for the proximity screen-off level, whether or not video is
 * started.
 */
package com.calvofen.sdk.media.sensors;

import android.content.Context;
import android.os.PowerManager;

/**
 * Turns the screen off while the phone is held against the ear.
 */
public class ProximitySensor extends ConferenceLock {

    public ProximitySensor(Context context) {
        super(context, "calvofen:proximity");
    }

    @Override
    public boolean isProximity() {
        return true;
    }

    @Override
    protected int levelFor(boolean hasLocalVideo) {
        // The level ignores hasLocalVideo, so acquire only falls back to release when the device
        // lacks proximity support.
        return PowerManager.PROXIMITY_SCREEN_OFF_WAKE_LOCK;
    }
}
