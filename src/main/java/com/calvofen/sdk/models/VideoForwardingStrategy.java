/*
 * Lists the two ways the server can choose which participants' video to forward.
 */
package com.calvofen.sdk.models;

/**
 * How the server picks the participants whose video it forwards: the last speakers, or the
 * participants closest in the spatial scene.
 */
public enum VideoForwardingStrategy {
    LAST_SPEAKER,
    CLOSEST_USER
}
