/*
 * The filtering rule depends on declaration order, so reordering the constants changes which
 * messages a level lets through.
 */
package com.calvofen.sdk.logger;

/**
 * Log levels from the least to the most verbose: a level lets through the messages of its own
 * level and of the levels declared before it.
 */
public enum LogLevel {
    ERROR,
    WARN,
    INFO,
    DEBUG
}
