/*
 * Shares one in-flight configuration request among all callers. The first call builds a promise
 * around the HTTP call and stores it in running. Later calls receive that same promise until it
 * settles. done then clears running, so the next call asks the server again.
 */
package com.calvofen.sdk.services.telemetry;

import com.calvofen.promise.Promise;
import com.calvofen.sdk.models.v2.ServerErrorOrigin;
import com.calvofen.sdk.network.endpoints.IRestApiTelemetry;
import com.calvofen.sdk.services.ConferenceService;
import com.calvofen.sdk.services.MediaDeviceService;
import com.calvofen.sdk.services.conference.information.ConferenceInformation;
import com.calvofen.sdk.services.telemetry.rest.TelemetryConfiguration;
import com.calvofen.sdk.utils.HttpHelper;

import org.greenrobot.eventbus.EventBus;

/**
 * Loads the telemetry configuration from the server. Callers asking while a load is running get
 * the same promise, so the server is asked once.
 */
public class TelemetryConfigurationLoader {
    private Promise<TelemetryConfiguration> running;

    public TelemetryConfigurationLoader() {
    }

    public synchronized Promise<TelemetryConfiguration> loadConfiguration(ConferenceService conferenceService, MediaDeviceService mediaDeviceService,
                                                                          IRestApiTelemetry api, ConferenceInformation information, EventBus eventBus) {
        if (null != running) return running;
        // Without an API nothing is stored, so a later call that has one starts a real load.
        if (null == api) return Promise.reject(new IllegalStateException("Telemetry is not available before the SDK is initialized"));

        // A one-element array lets the callbacks refer to the promise they are being built into; a
        // lambda cannot read a local before it is assigned.
        final Promise<TelemetryConfiguration>[] holder = new Promise[1];
        holder[0] = new Promise<>(solver -> HttpHelper.promise(api.configuration(), ServerErrorOrigin.TELEMETRY)
                .then(answer -> {
                    // Clears running before settling, so a caller that reacts to the result by
                    // calling again starts a fresh request.
                    done(holder[0]);
                    solver.resolve(answer.object);
                })
                .error(error -> {
                    done(holder[0]);
                    solver.reject(error);
                }));
        running = holder[0];
        return running;
    }

    private synchronized void done(Promise<TelemetryConfiguration> promise) {
        // The identity check lets only the promise that finished clear running, so a newer request
        // is never dropped.
        if (running == promise) running = null;
    }
}
