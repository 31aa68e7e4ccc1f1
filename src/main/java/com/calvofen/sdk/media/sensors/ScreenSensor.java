/*
 * Screen wake lock whose level depends only on whether local video is started.
 */
package com.calvofen.sdk.media.sensors;

import android.content.Context;
import android.os.PowerManager;

/**
 * Keeps the screen on while the local video is started.
 */
public class ScreenSensor extends ConferenceLock {

    public ScreenSensor(Context context) {
        super(context, "calvofen:screen");
    }

    @Override
    public boolean isProximity() {
        return false;
    }

    @Override
    @SuppressWarnings("deprecation")
    protected int levelFor(boolean hasLocalVideo) {
        // Without local video the level is 0, so acquire releases any bright-screen lock it holds.
        return hasLocalVideo ? PowerManager.SCREEN_BRIGHT_WAKE_LOCK : 0;
    }
}
