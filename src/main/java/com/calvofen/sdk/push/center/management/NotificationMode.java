/*
 * Names the three ways an incoming invitation can be presented.
 */
package com.calvofen.sdk.push.center.management;

/**
 * How an incoming invitation is shown: NONE leaves it to the application's listener only.
 */
public enum NotificationMode {
    NONE,
    FULLSCREEN_INCOMING_CALL,
    OVERHEAD_INCOMING_CALL
}
