/*
 * String checks that the SDK utilities share, such as the name fallback in ParticipantUtils.
 */
package com.calvofen.sdk.utils;

public final class StringUtils {

    private StringUtils() {
    }

    /**
     * True for null and for "".
     */
    public static boolean isEmpty(String value) {
        return null == value || value.length() == 0;
    }
}
