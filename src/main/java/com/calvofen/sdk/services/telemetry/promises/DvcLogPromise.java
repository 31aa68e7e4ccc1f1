/*
 * Uploads a log file for a conference as a single octet-stream body through the telemetry API's
 * upload call, labelled dvc. createPromise checks the file, the conference id and the session's
 * participant id synchronously. It then builds the request through the parent's postBackground and
 * resolves with whether the HTTP status was successful. Transport or server errors reject the
 * promise.
 */
package com.calvofen.sdk.services.telemetry.promises;

import com.calvofen.CalvofenSDK;
import com.calvofen.promise.Promise;
import com.calvofen.sdk.models.v2.ServerErrorOrigin;
import com.calvofen.sdk.network.endpoints.IRestApiTelemetry;
import com.calvofen.sdk.services.AbstractPromiseable;
import com.calvofen.sdk.services.ConferenceService;
import com.calvofen.sdk.services.MediaDeviceService;
import com.calvofen.sdk.services.conference.information.ConferenceInformation;
import com.calvofen.sdk.utils.HttpHelper;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

/**
 * Uploads the Dolby Voice client log file of a conference.
 */
public class DvcLogPromise extends AbstractPromiseable<Boolean, IRestApiTelemetry> {
    private final File file;
    private final String conferenceId;

    public DvcLogPromise(ConferenceService conferenceService, MediaDeviceService mediaDeviceService, IRestApiTelemetry api,
                         ConferenceInformation information, EventBus eventBus, File file, String conferenceId) {
        super(conferenceService, mediaDeviceService, api, information, eventBus);
        this.file = file;
        this.conferenceId = conferenceId;
    }

    @Override
    protected Promise<Boolean> createPromise(IRestApiTelemetry api) {
        // A null or missing file rejects at once, without touching the network.
        if (null == file || !file.exists()) return Promise.reject(new IllegalArgumentException("No log file to upload"));
        String participantId = CalvofenSDK.session().getParticipantId();
        // The participant id is read from the session when the promise is created, not when the
        // upload runs.
        if (null == conferenceId || null == participantId) return Promise.reject(new IllegalStateException("No conference or user for the log"));

        // Building and enqueuing the request runs through postBackground, not on the caller's
        // thread.
        return new Promise<>(solver -> getParent().postBackground(() -> {
            RequestBody body = RequestBody.create(MediaType.parse("application/octet-stream"), file);
            // The timestamp is taken when the request is built.
            HttpHelper.enqueue(api.upload("dvc", conferenceId, participantId, System.currentTimeMillis(), body), (response, result, throwable) -> {
                if (null != throwable) {
                    solver.reject(HttpHelper.manageThrowableOrServerError(throwable, ServerErrorOrigin.TELEMETRY));
                } else {
                    // With no throwable, the result is response.isSuccessful(): true only for a
                    // 2xx status and false otherwise, without rejecting.
                    solver.resolve(response.isSuccessful());
                }
            });
        }));
    }
}
