/*
 * Wraps Retrofit's asynchronous calls so that every outcome reaches one callback, posted through
 * Handlers.main(), and turns failed answers into exceptions. enqueue decides success by the HTTP
 * status and decodes error bodies through errorOf. promise builds on enqueue to give a Promise.
 * manageThrowableOrServerError is what callers pass errors through before rejecting, and it logs
 * each error. errorMapper is shared by all calls.
 */
package com.calvofen.sdk.utils;

import com.calvofen.promise.Promise;
import com.calvofen.sdk.authent.models.BackendError;
import com.calvofen.sdk.authent.models.BackendErrorException;
import com.calvofen.sdk.logger.CalvofenLogger;
import com.calvofen.sdk.models.v2.ServerErrorOrigin;
import com.calvofen.sdk.utils.handlers.Handlers;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.HttpException;
import retrofit2.Response;

/**
 * Runs Retrofit calls for the services. Results are delivered on the main thread, as Retrofit does
 * on Android. A non-2xx answer is an error: a BackendErrorException when its body is a backend
 * error, else a retrofit2.HttpException.
 */
public final class HttpHelper {

    private static final CalvofenLogger logger = new CalvofenLogger(HttpHelper.class.getSimpleName());

    /**
     * Unknown fields are ignored, so an error body with extra properties still maps onto
     * BackendError.
     */
    private static final ObjectMapper errorMapper = new ObjectMapper()
            .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

    private HttpHelper() {
    }

    /**
     * The answer of a successful call: the HTTP response and its decoded body.
     */
    public static class HttpAnswer {
        public final Response<?> response;
        public final Object object;

        public HttpAnswer(Response<?> response, Object object) {
            this.response = response;
            this.object = object;
        }
    }

    /**
     * Called once per call: with the response (null on a transport failure), the decoded body of a
     * 2xx answer (else null) and the error (null on success).
     */
    public interface HttpCallback<T> {
        void onResult(Response<T> response, T body, Throwable throwable);
    }

    public static <T> void enqueue(Call<T> call, HttpCallback<T> callback) {
        if (null == call) {
            // Posted rather than called directly, so even this failure reaches the callback
            // asynchronously, like a real answer.
            Handlers.main().post(() -> callback.onResult(null, null, new IllegalStateException("No http call: the SDK is not initialized")));
            return;
        }

        call.enqueue(new retrofit2.Callback<T>() {
            @Override
            public void onResponse(Call<T> c, Response<T> response) {
                // Both values are computed before posting: errorOf reads the error body at this
                // point, and a non-2xx answer gets a null body.
                final Throwable error = response.isSuccessful() ? null : errorOf(response);
                final T body = response.isSuccessful() ? response.body() : null;
                Handlers.main().post(() -> callback.onResult(response, body, error));
            }

            @Override
            public void onFailure(Call<T> c, Throwable t) {
                // Transport failures, such as having no connection, have no response, so the
                // callback gets null and the raw throwable.
                Handlers.main().post(() -> callback.onResult(null, null, t));
            }
        });
    }

    /**
     * Resolves with the answer of a 2xx call; rejects with the error of any other outcome, as
     * given by manageThrowableOrServerError.
     */
    public static <T> Promise<HttpAnswer> promise(Call<T> call, ServerErrorOrigin origin) {
        // The answer's object is the decoded 2xx body. Any error, including a missing call, goes
        // through manageThrowableOrServerError.
        return new Promise<>(solver -> enqueue(call, (response, body, throwable) -> {
            if (null != throwable) {
                solver.reject(manageThrowableOrServerError(throwable, origin));
            } else {
                solver.resolve(new HttpAnswer(response, body));
            }
        }));
    }

    /**
     * The error a failed call is reported with. An HTTP error whose body is a backend error
     * becomes a BackendErrorException; every failure is logged with the request it came from.
     */
    public static Throwable manageThrowableOrServerError(Throwable throwable, ServerErrorOrigin origin) {
        Throwable result = throwable;
        // Only an HttpException carries a response that can be reparsed; any other throwable is
        // kept as it is.
        if (throwable instanceof HttpException) {
            Response<?> response = ((HttpException) throwable).response();
            if (null != response) {
                Throwable parsed = errorOf(response);
                // The original HttpException is kept unless its body parses as a backend error.
                if (parsed instanceof BackendErrorException) result = parsed;
            }
        }

        logger.e("Server error for " + origin + ": " + (null != result ? result.getMessage() : "unknown"));
        // A null throwable is still logged, as unknown, and is replaced by an
        // IllegalStateException naming the origin.
        return null != result ? result : new IllegalStateException("Unknown server error for " + origin);
    }

    private static Throwable errorOf(Response<?> response) {
        try {
            ResponseBody errorBody = response.errorBody();
            if (null != errorBody) {
                String content = errorBody.string();
                BackendError backendError = errorMapper.readValue(content, BackendError.class);
                // A body counts as a backend error when it has a non-zero errorCode or an
                // errorReason. For example, errorCode 0 with no reason falls back to an
                // HttpException.
                if (null != backendError && (0 != backendError.errorCode || null != backendError.errorReason)) {
                    return new BackendErrorException(backendError, response);
                }
            }
        } catch (Exception e) {
            // Non-JSON bodies, such as an HTML page, land here and are logged at debug level only.
            logger.d("errorOf: body is not a backend error - " + e.getMessage());
        }
        return new HttpException(response);
    }
}
