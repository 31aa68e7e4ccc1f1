/*
 * Static holder of error texts; the private constructor stops instantiation.
 */
package com.calvofen.sdk.exceptions;

/**
 * Texts of the errors raised when join options are invalid.
 */
public final class ErrorMessages {
    private ErrorMessages() {
    }

    public static String joinVideoForwardingStrategyError() {
        return "The CLOSEST_USER video forwarding strategy needs spatial audio enabled";
    }

    /**
     * Concatenates the value as given, so null prints as null, and -1 gives "...streams: -1, it
     * must be 0 or more".
     */
    public static String joinForwardingMaxStreamsError(Integer maxVideoForwarding) {
        return "Invalid maximum number of forwarded video streams: " + maxVideoForwarding + ", it must be 0 or more";
    }
}
