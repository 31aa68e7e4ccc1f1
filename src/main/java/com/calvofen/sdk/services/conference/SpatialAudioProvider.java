/*
 * Picks the spatial audio style for a conference and builds the interface that places participants
 * with it. The interface gets suppliers for the conference id and the participant id, not the
 * values themselves.
 */
package com.calvofen.sdk.services.conference;

import com.calvofen.sdk.network.endpoints.IRestApiSpatialisation;
import com.calvofen.sdk.services.ConferenceService;
import com.calvofen.sdk.services.SessionService;
import com.calvofen.sdk.services.conference.spatialisation.SpatialAudioStyle;
import com.calvofen.sdk.services.conference.spatialisation.common.SpatialAudioInterface;

/**
 * Makes the spatial scene of a conference once its media runs with spatial audio.
 */
public class SpatialAudioProvider {

    public SpatialAudioProvider() {
    }

    /**
     * A conference without a style (or without the REST service) is placed individually, locally.
     */
    public SpatialAudioInterface createFrom(SpatialAudioStyle style, ConferenceService conferenceService,
                                            SessionService sessionService, IRestApiSpatialisation api) {
        // Both null and DISABLED fall back to INDIVIDUAL, so the interface never receives a
        // disabled or missing style. For example, DISABLED becomes INDIVIDUAL, while any other
        // style passes through as given.
        SpatialAudioStyle effective = null != style && SpatialAudioStyle.DISABLED != style ? style : SpatialAudioStyle.INDIVIDUAL;
        // The method references bind the two services now but call their getters only when the
        // interface asks, so it sees the ids current at that moment rather than the ids at
        // creation.
        return new SpatialAudioInterface(effective, conferenceService::getConferenceId, sessionService::getParticipantId, api);
    }
}
