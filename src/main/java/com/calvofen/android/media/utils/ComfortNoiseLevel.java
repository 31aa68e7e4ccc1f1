/*
 * Because values are exchanged by name, renaming a constant changes what the engine receives.
 */
package com.calvofen.android.media.utils;

/**
 * Level of the comfort noise the engine plays during silence. Passed to and read from the native
 * engine by name.
 */
public enum ComfortNoiseLevel {
    DEFAULT,
    OFF,
    LOW,
    MEDIUM
}
