/*
 * Decides from the device's manufacturer and SDK level whether a mode is excluded.
 */
package com.calvofen.sdk.push.center.management;

/**
 * Excludes a notification mode on some devices.
 */
public interface VersionFilter {
    boolean mustFilter(String manufacturer, int sdkInt);
}
