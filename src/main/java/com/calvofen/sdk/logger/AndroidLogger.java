/*
 * Logger that forwards to android.util.Log, dropping messages outside the configured level, which
 * starts at DEBUG.
 */
package com.calvofen.sdk.logger;

import android.util.Log;

public class AndroidLogger implements Logger {

    private LogLevel logLevel = LogLevel.DEBUG;

    @Override
    public void d(String tag, String message) {
        if (!shouldLog(LogLevel.DEBUG)) {
            return;
        }
        Log.d(tag, message);
    }

    @Override
    public void i(String tag, String message) {
        if (!shouldLog(LogLevel.INFO)) {
            return;
        }
        Log.i(tag, message);
    }

    @Override
    public void w(String tag, String message) {
        if (!shouldLog(LogLevel.WARN)) {
            return;
        }
        Log.w(tag, message);
    }

    @Override
    public void e(String tag, String message) {
        // Delegates with a null throwable so the level check lives in one place.
        e(tag, message, null);
    }

    @Override
    public void e(String tag, String message, Throwable t) {
        if (!shouldLog(LogLevel.ERROR)) {
            return;
        }
        Log.e(tag, message, t);
    }

    /**
     * A message is written when the configured level's ordinal is at least the message level's
     * ordinal, so which levels pass depends on the declaration order of LogLevel.
     */
    private boolean shouldLog(LogLevel level) {
        return logLevel.ordinal() >= level.ordinal();
    }

    /**
     * @param logLevel set Log level
     */
    public void setLogLevel(LogLevel logLevel) {
        this.logLevel = logLevel;
    }
}
