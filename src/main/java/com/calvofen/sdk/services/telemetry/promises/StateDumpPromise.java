/*
 * Uploads a dump file as a promise: createPromise posts the work to the parent's background
 * handler, wraps the file as an application/zip body, picks the upload endpoint from the dump's
 * component and enqueues the call. The promise resolves with a TelemetryAnswer holding the start
 * time, response headers and whether the status was 2xx, and rejects only when the call reports a
 * throwable.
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
import com.calvofen.sdk.services.telemetry.TelemetryAnswer;
import com.calvofen.sdk.utils.HttpHelper;
import com.calvofen.sdk.utils.Opt;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Response;

public class StateDumpPromise extends AbstractPromiseable<TelemetryAnswer<Boolean>, IRestApiTelemetry> {

    /**
     * Supplies the file, conference id and component for every request this promise builds.
     */
    private final StateDumpInfo stateDumpInfo;

    public StateDumpPromise(ConferenceService conferenceService, MediaDeviceService mediaDeviceService, IRestApiTelemetry primaryService, ConferenceInformation conferenceInformation, EventBus eventBus, StateDumpInfo stateDumpInfo) {
        super(conferenceService, mediaDeviceService, primaryService, conferenceInformation, eventBus);

        this.stateDumpInfo = stateDumpInfo;
    }

    @Override
    protected Promise<TelemetryAnswer<Boolean>> createPromise(final IRestApiTelemetry telemetry) {
        return new Promise<>(solver -> {

            getParent().postBackground(() -> {

                // The file is handed to RequestBody.create, so its contents are read when the call
                // writes the body, not at this point.
                RequestBody requestBody = RequestBody.create(MediaType.parse("application/zip"), stateDumpInfo.clientDump);
                Call<ResponseBody> call = getRequest(telemetry, requestBody);

                // Taken just before enqueueing, so the answer carries the send time rather than
                // the response time.
                final long ms = System.currentTimeMillis();
                HttpHelper.enqueue(call, (response, body, throwable) -> {
                    if (null != throwable) {
                        solver.reject(HttpHelper.manageThrowableOrServerError(throwable, ServerErrorOrigin.TELEMETRY));
                    } else {
                        // A null response gives code 0, which resolves with false instead of
                        // rejecting.
                        int code = Opt.of(response).then(Response::code).or(0);
                        solver.resolve(new TelemetryAnswer<>(ms, Opt.of(response).then(Response::headers).orNull(), code >= 200 && code < 300));
                    }
                });
            });
        });
    }

    private Call<ResponseBody> getRequest(IRestApiTelemetry telemetry, RequestBody requestBody) {
        // component must be non-null here; a case-insensitive match such as "DVC" goes to upload
        // with the literal lowercase "dvc", and any other value goes unchanged to
        // uploadGenericDump.
        if(stateDumpInfo.component.equalsIgnoreCase("dvc"))
            return telemetry.upload(
                    "dvc",
                    stateDumpInfo.conferenceId,
                    CalvofenSDK.session().getParticipantId(),
                    System.currentTimeMillis(),
                    requestBody);
        else
            return telemetry.uploadGenericDump(stateDumpInfo.component,
                    stateDumpInfo.conferenceId,
                    CalvofenSDK.session().getParticipantId(),
                    System.currentTimeMillis(),
                    requestBody);
    }

    /**
     * Fixed inputs of one dump upload, set once in the constructor.
     */
    public static class StateDumpInfo {
        public final String conferenceId;
        public final File clientDump;
        public final String component;

        public StateDumpInfo(File clientDump, String conferenceId, String component) {
            this.clientDump = clientDump;
            this.conferenceId = conferenceId;
            this.component = component;
        }
    }
}
