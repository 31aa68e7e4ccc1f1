/*
 * Sends a batch of telemetry objects as one JSON object keyed by each item's timestamp, through
 * whatever call the injected ITelemetryAPICallback builds. The promise resolves with a
 * TelemetryAnswer whose flag is true only for a 2xx status, and rejects when the call reports a
 * throwable.
 */
package com.calvofen.sdk.services.telemetry.promises;

import com.google.gson.JsonObject;
import com.calvofen.promise.Promise;
import com.calvofen.sdk.logger.CalvofenLogger;
import com.calvofen.sdk.models.v2.ServerErrorOrigin;
import com.calvofen.sdk.services.telemetry.TelemetryAnswer;
import com.calvofen.sdk.telemetry.ITelemetryObject;
import com.calvofen.sdk.utils.HttpHelper;
import com.calvofen.sdk.utils.Opt;

import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Response;

public class TelemetryBatchPromise {

    private static final CalvofenLogger Logger = new CalvofenLogger(TelemetryBatchPromise.class.getSimpleName());
    private final List<ITelemetryObject> telemetryStats;
    private final ITelemetryAPICallback provider;

    public TelemetryBatchPromise(List<ITelemetryObject> telemetryStats, ITelemetryAPICallback provider) {
        this.telemetryStats = telemetryStats;
        this.provider = provider;
    }

    public Promise<TelemetryAnswer<Boolean>> createPromise() {
        return new Promise<>(solver -> {

            JsonObject jsonObject = new JsonObject();

            for (ITelemetryObject item : telemetryStats) {
                try {
                    // Items sharing a timestamp overwrite each other, as JsonObject.add replaces
                    // an existing key; an item whose serialization throws is skipped, and an empty
                    // list sends {}.
                    jsonObject.add("" + item.getTimestamp(), item.toJson());
                    // toJson runs a second time here just for the log line.
                    Logger.d("createPromise: sending json " + item.getTimestamp() + ": " + item.toJson().toString());
                } catch (Throwable e) {
                    //don't do anything
                }

            }

            MediaType json = MediaType.parse("application/json");
            RequestBody requestBody = RequestBody.create(json, jsonObject.toString());
            Call<ResponseBody> request = provider.call(requestBody);

            // Send time is recorded before enqueueing; a null response gives code 0 and resolves
            // false.
            final long ms = System.currentTimeMillis();
            HttpHelper.enqueue(request, (response, recording, throwable) -> {
                if (null != throwable) {
                    solver.reject(HttpHelper.manageThrowableOrServerError(throwable, ServerErrorOrigin.TELEMETRY));
                } else {
                    int code = Opt.of(response).then(Response::code).or(0);
                    solver.resolve(new TelemetryAnswer<>(ms, Opt.of(response).then(Response::headers).orNull(), code >= 200 && code < 300));
                }
            });

        });
    }
}
