/*
 * Sends a list of WebRTC samples in one batch request. The checks happen in createPromise: a null
 * or empty list rejects with IllegalArgumentException, and a missing conference or participant id
 * on the first sample rejects with NotInConferenceException. The sending itself is handed to
 * TelemetryBatchPromise, which gets the samples and a function that uploads a prepared body to the
 * webrtc endpoint under those ids.
 */
package com.calvofen.sdk.services.telemetry.promises;

import com.calvofen.promise.Promise;
import com.calvofen.sdk.events.promises.NotInConferenceException;
import com.calvofen.sdk.network.endpoints.IRestApiTelemetry;
import com.calvofen.sdk.services.AbstractPromiseable;
import com.calvofen.sdk.services.ConferenceService;
import com.calvofen.sdk.services.MediaDeviceService;
import com.calvofen.sdk.services.conference.information.ConferenceInformation;
import com.calvofen.sdk.services.telemetry.TelemetryAnswer;
import com.calvofen.sdk.telemetry.ITelemetryObject;
import com.calvofen.sdk.telemetry.TelemetryStats;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Sends several WebRTC telemetry samples of one conference and user at once, keyed by their
 * timestamps.
 */
public class TelemetryStatsBatchPromise extends AbstractPromiseable<TelemetryAnswer<Boolean>, IRestApiTelemetry> {
    private final List<TelemetryStats> stats;

    public TelemetryStatsBatchPromise(ConferenceService conferenceService, MediaDeviceService mediaDeviceService, IRestApiTelemetry api,
                                      ConferenceInformation information, EventBus eventBus, List<TelemetryStats> stats) {
        super(conferenceService, mediaDeviceService, api, information, eventBus);
        this.stats = stats;
    }

    @Override
    protected Promise<TelemetryAnswer<Boolean>> createPromise(IRestApiTelemetry api) {
        if (null == stats || stats.isEmpty()) return Promise.reject(new IllegalArgumentException("No telemetry sample to send"));
        // Only the first sample's ids are read, and they address the whole batch; the ids of later
        // samples are not compared with them.
        TelemetryStats first = stats.get(0);
        final String conferenceId = first.getConferenceId();
        final String participantId = first.getParticipantId();
        if (null == conferenceId || null == participantId) return Promise.reject(new NotInConferenceException());

        // Under Java generics a List<TelemetryStats> is not a List<ITelemetryObject>, so the
        // samples are copied into a new list of the interface type.
        List<ITelemetryObject> items = new ArrayList<>(stats);
        return new TelemetryBatchPromise(items, body -> api.upload("webrtc", conferenceId, participantId, body)).createPromise();
    }
}
