/*
 * Each constant lists the modes in order of preference: the full-screen constant falls back to the
 * overhead mode, then to NONE.
 */
package com.calvofen.sdk.push.center.management;

/**
 * The order in which the notification modes are tried, the first usable one winning.
 */
public enum EnforcedNotificationMode {
    FULLSCREEN_INCOMING_CALL(NotificationMode.FULLSCREEN_INCOMING_CALL, NotificationMode.OVERHEAD_INCOMING_CALL, NotificationMode.NONE),
    OVERHEAD_INCOMING_CALL(NotificationMode.OVERHEAD_INCOMING_CALL, NotificationMode.FULLSCREEN_INCOMING_CALL, NotificationMode.NONE),
    NONE(NotificationMode.NONE);

    private final NotificationMode[] modes;

    EnforcedNotificationMode(NotificationMode... modes) {
        this.modes = modes;
    }

    public NotificationMode[] getModes() {
        // Cloned so that no caller can reorder the array the constant shares.
        return modes.clone();
    }
}
