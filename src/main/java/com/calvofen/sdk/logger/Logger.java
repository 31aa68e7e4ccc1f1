/*
 * Declares the sink CalvofenLogger forwards to, with one method per level, each taking the
 * caller's tag.
 */
package com.calvofen.sdk.logger;

/**
 * Where the SDK's log lines go.
 */
public interface Logger {
    void d(String tag, String message);

    void i(String tag, String message);

    void w(String tag, String message);

    void e(String tag, String message);

    void e(String tag, String message, Throwable t);
}
