/*
 * The spatial audio styles a conference can use, each read and written in JSON by its lowercase
 * name.
 */
package com.calvofen.sdk.services.conference.spatialisation;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * How a conference places its participants: not at all, each listener arranging the others
 * (individual), or one scene shared by all, kept by the server (shared).
 */
public enum SpatialAudioStyle {
    @JsonProperty("disabled")
    DISABLED,
    @JsonProperty("individual")
    INDIVIDUAL,
    @JsonProperty("shared")
    SHARED
}
