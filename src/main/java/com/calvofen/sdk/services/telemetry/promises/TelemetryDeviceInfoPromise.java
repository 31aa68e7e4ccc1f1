/*
 * Uploads the user's device description as one telemetry request and turns the outcome into a
 * promise. The constructor only stores its inputs. Nothing is checked until createPromise runs,
 * which rejects at once when there is no DeviceStats or no user id. Otherwise the upload is
 * enqueued through HttpHelper: any error goes through manageThrowableOrServerError with the
 * telemetry origin, and success resolves a TelemetryAnswer built from the send time, the headers
 * and the status.
 */
package com.calvofen.sdk.services.telemetry.promises;

import com.calvofen.promise.Promise;
import com.calvofen.sdk.models.v2.ServerErrorOrigin;
import com.calvofen.sdk.network.endpoints.IRestApiTelemetry;
import com.calvofen.sdk.services.AbstractPromiseable;
import com.calvofen.sdk.services.ConferenceService;
import com.calvofen.sdk.services.MediaDeviceService;
import com.calvofen.sdk.services.conference.information.ConferenceInformation;
import com.calvofen.sdk.services.telemetry.TelemetryAnswer;
import com.calvofen.sdk.services.telemetry.device.DeviceStats;
import com.calvofen.sdk.utils.HttpHelper;

import org.greenrobot.eventbus.EventBus;

/**
 * Sends the device description (hardware, codecs, component versions) of the user.
 */
public class TelemetryDeviceInfoPromise extends AbstractPromiseable<TelemetryAnswer<Boolean>, IRestApiTelemetry> {
    private final DeviceStats deviceStats;

    public TelemetryDeviceInfoPromise(ConferenceService conferenceService, MediaDeviceService mediaDeviceService, IRestApiTelemetry api,
                                      ConferenceInformation information, EventBus eventBus, DeviceStats deviceStats) {
        super(conferenceService, mediaDeviceService, api, information, eventBus);
        this.deviceStats = deviceStats;
    }

    @Override
    protected Promise<TelemetryAnswer<Boolean>> createPromise(IRestApiTelemetry api) {
        if (null == deviceStats || null == deviceStats.userId) return Promise.reject(new IllegalStateException("No user to describe the device of"));
        return new Promise<>(solver -> {
            // Taken just before the request is enqueued, so the answer carries the send time, not
            // the time the answer arrived.
            final long ms = System.currentTimeMillis();
            HttpHelper.enqueue(api.upload(deviceStats.type, deviceStats.userId, deviceStats.timestamp, deviceStats), (response, body, throwable) -> {
                if (null != throwable) {
                    solver.reject(HttpHelper.manageThrowableOrServerError(throwable, ServerErrorOrigin.TELEMETRY));
                } else {
                    // Reached only without an error, and HttpHelper.enqueue gives an error for
                    // every non-2xx status, so isSuccessful is true here.
                    solver.resolve(new TelemetryAnswer<>(ms, response.headers(), response.isSuccessful()));
                }
            });
        });
    }
}
