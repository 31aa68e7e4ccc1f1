/*
 * Encodes bytes with java.util.Base64. The flags are bits combined with OR; for example, URL_SAFE
 * | NO_WRAP is 10.
 */
package com.calvofen.sdk.utils;

/**
 * Base64 encoding with android.util.Base64's flags: NO_PADDING (1), NO_WRAP (2), URL_SAFE (8).
 * Without NO_WRAP, lines are cut every 76 characters and the output ends with a newline.
 */
public final class Base64 {
    public static final int DEFAULT = 0;
    public static final int NO_PADDING = 1;
    public static final int NO_WRAP = 2;
    public static final int URL_SAFE = 8;

    private Base64() {
    }

    public static String encode(byte[] input, int flags) {
        java.util.Base64.Encoder encoder = (flags & URL_SAFE) != 0
                ? java.util.Base64.getUrlEncoder()
                : java.util.Base64.getEncoder();
        if ((flags & NO_PADDING) != 0) encoder = encoder.withoutPadding();

        String encoded = encoder.encodeToString(input);
        if ((flags & NO_WRAP) != 0) return encoded;

        StringBuilder wrapped = new StringBuilder();
        // Example: 100 encoded characters give one line of 76 and one of 24, each followed by a
        // newline. Empty input gives an empty string with no newline.
        for (int i = 0; i < encoded.length(); i += 76) {
            wrapped.append(encoded, i, Math.min(encoded.length(), i + 76)).append('\n');
        }
        return wrapped.toString();
    }
}
