/*
 * Immutable pair of a participant id and the Quality requested for it; neither field is checked.
 */
package com.calvofen.sdk.services.simulcast;

/**
 * The quality a participant's video is wanted in.
 */
public class ParticipantQuality {
    public final String id;
    public final Quality quality;

    public ParticipantQuality(String id, Quality quality) {
        this.id = id;
        this.quality = quality;
    }
}
