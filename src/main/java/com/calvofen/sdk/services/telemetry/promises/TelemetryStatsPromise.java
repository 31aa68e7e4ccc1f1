/*
 * Uploads a single WebRTC sample as a JSON body, addressed by conference, participant and the
 * sample's timestamp. createPromise rejects with NotInConferenceException when the sample or
 * either id is missing, before any request is built. Otherwise the body is serialised inside the
 * promise executor and the call is enqueued through HttpHelper. Its callback then either rejects
 * with the telemetry-origin error or resolves a TelemetryAnswer.
 */
package com.calvofen.sdk.services.telemetry.promises;

import com.calvofen.promise.Promise;
import com.calvofen.sdk.events.promises.NotInConferenceException;
import com.calvofen.sdk.models.v2.ServerErrorOrigin;
import com.calvofen.sdk.network.endpoints.IRestApiTelemetry;
import com.calvofen.sdk.services.AbstractPromiseable;
import com.calvofen.sdk.services.ConferenceService;
import com.calvofen.sdk.services.MediaDeviceService;
import com.calvofen.sdk.services.conference.information.ConferenceInformation;
import com.calvofen.sdk.services.telemetry.TelemetryAnswer;
import com.calvofen.sdk.telemetry.TelemetryStats;
import com.calvofen.sdk.utils.HttpHelper;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

/**
 * Sends one WebRTC telemetry sample.
 */
public class TelemetryStatsPromise extends AbstractPromiseable<TelemetryAnswer<Boolean>, IRestApiTelemetry> {
    private final TelemetryStats stats;

    public TelemetryStatsPromise(ConferenceService conferenceService, MediaDeviceService mediaDeviceService, IRestApiTelemetry api,
                                 ConferenceInformation information, EventBus eventBus, TelemetryStats stats) {
        super(conferenceService, mediaDeviceService, api, information, eventBus);
        this.stats = stats;
    }

    @Override
    protected Promise<TelemetryAnswer<Boolean>> createPromise(IRestApiTelemetry api) {
        if (null == stats || null == stats.getConferenceId() || null == stats.getParticipantId()) {
            return Promise.reject(new NotInConferenceException());
        }
        return new Promise<>(solver -> {
            // The string form of the Gson tree from toJson becomes the request body, so the server
            // receives exactly what toJson produced.
            RequestBody body = RequestBody.create(MediaType.parse("application/json"), stats.toJson().toString());
            // The send time is captured after serialisation and just before enqueueing, and it
            // becomes the first value of the answer.
            final long ms = System.currentTimeMillis();
            HttpHelper.enqueue(api.upload("webrtc", stats.getConferenceId(), stats.getParticipantId(), stats.getTimestamp(), body),
                    (response, result, throwable) -> {
                        if (null != throwable) {
                            solver.reject(HttpHelper.manageThrowableOrServerError(throwable, ServerErrorOrigin.TELEMETRY));
                        } else {
                            // Only reached after a 2xx answer, since enqueue reports every other
                            // status as an error.
                            solver.resolve(new TelemetryAnswer<>(ms, response.headers(), response.isSuccessful()));
                        }
                    });
        });
    }
}
