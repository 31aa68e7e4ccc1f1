/*
 * Three ordered levels, from no alarm up to a critical one.
 */
package com.calvofen.android.media.utils;

/**
 * Severity of a Dolby Voice client alarm, as reported by the native engine.
 */
public enum DvcSeverity {
    NONE,
    WARNING,
    CRITICAL
}
