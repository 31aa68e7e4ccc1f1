/*
 * Gives SDK classes a tagged logger. Each instance keeps only its tag and forwards every call,
 * with that tag, to one static Logger shared by all instances.
 */
package com.calvofen.sdk.logger;

/**
 * A logger bound to a tag. Every instance writes through the one shared Logger, an AndroidLogger
 * until the SDK sets its own with setLogger.
 */
public class CalvofenLogger {
    /**
     * Static and not final, so setLogger swaps it for every instance, including those created
     * before the call.
     */
    private static Logger logger = new AndroidLogger();

    private final String tag;

    public CalvofenLogger(String tag) {
        this.tag = tag;
    }

    /**
     * Sets the Logger every CalvofenLogger writes through; null is ignored.
     */
    public static void setLogger(Logger logger) {
        if (null != logger) CalvofenLogger.logger = logger;
    }

    public void d(String message) {
        logger.d(tag, message);
    }

    public void i(String message) {
        logger.i(tag, message);
    }

    public void w(String message) {
        logger.w(tag, message);
    }

    public void e(String message) {
        logger.e(tag, message);
    }

    public void e(String message, Throwable t) {
        logger.e(tag, message, t);
    }
}
