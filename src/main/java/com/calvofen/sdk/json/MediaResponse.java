/*
 * Plain Jackson body, not an Event: it is read from the server's answer rather than chosen by type
 * name, and unknown properties are skipped.
 */
package com.calvofen.sdk.json;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.calvofen.sdk.models.v1.OfferCandidate;
import com.calvofen.sdk.models.v1.OfferDescription;

import java.util.List;

/**
 * Answer of the server to a media start (audio, video or screen share): the offer to answer and
 * the mid of the video transceiver to use.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class MediaResponse {
    public String participantId;
    public OfferDescription description;
    public List<OfferCandidate> candidates;
    /**
     * Kept as a raw string; nothing here maps it to a fixed set of values.
     */
    public String state;
    /**
     * Null when the answer omits it.
     */
    public String videoMid;
}
