/*
 * Holds an immutable angle and distance pair. The constructor checks neither value against the
 * ranges given above, and toString prints both for logs.
 */
package com.calvofen.sdk.media.audio;

/**
 * Where a participant is heard from: angle in radians around the listener and distance, from 0
 * (next to the listener) to 1 (farthest).
 */
public class ParticipantPosition {
    public final double angle;
    public final double distance;

    public ParticipantPosition(double angle, double distance) {
        this.angle = angle;
        this.distance = distance;
    }

    @Override
    public String toString() {
        return "ParticipantPosition{angle=" + angle + ", distance=" + distance + '}';
    }
}
