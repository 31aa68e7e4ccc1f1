/*
 * Supplies the Retrofit call that TelemetryBatchPromise enqueues for its prepared request body.
 */
package com.calvofen.sdk.services.telemetry.promises;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;

public interface ITelemetryAPICallback {
    Call<ResponseBody> call(RequestBody body);
}
