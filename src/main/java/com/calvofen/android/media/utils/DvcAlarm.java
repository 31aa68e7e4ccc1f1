/*
 * Four alarm kinds; renaming one would change the native map key it matches.
 */
package com.calvofen.android.media.utils;

/**
 * Alarms the Dolby Voice client raises about the local audio path and the network, keys of the
 * native alarm status map.
 */
public enum DvcAlarm {
    CAPTURE_DEVICE,
    RENDER_DEVICE,
    NETWORK,
    CPU
}
