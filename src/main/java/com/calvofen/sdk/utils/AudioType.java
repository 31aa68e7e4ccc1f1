/*
 * Three sound kinds, with no data or behaviour of their own.
 */
package com.calvofen.sdk.utils;

/**
 * The sounds the SDK plays for conference events.
 */
public enum AudioType {
    RING,
    JOIN,
    LEAVE
}
