/*
 * Wraps an optional OkHttp response in a checked exception whose message comes from its status,
 * and offers logging for failed Retrofit responses. Both paths take a null response without
 * throwing.
 */
package com.calvofen.sdk.events.error;

import com.calvofen.sdk.logger.CalvofenLogger;

import okhttp3.Response;

/**
 * An HTTP failure, carrying the response when there was one. getCode is -1 without a response.
 */
public class HttpException extends Exception {
    private static final CalvofenLogger Logger = new CalvofenLogger(HttpException.class.getSimpleName());

    private final Response response;

    public HttpException(Response response) {
        // The message joins code and reason phrase, for example "404 Not Found", or is "No
        // response".
        super(null != response ? response.code() + " " + response.message() : "No response");
        this.response = response;
    }

    /**
     * @return an exception describing the given response
     */
    public static HttpException throwResponse(Response response) {
        return new HttpException(response);
    }

    /**
     * Logs the status and the error body of a failed call, if there is one.
     */
    public static void dumpErrorResponse(retrofit2.Response<?> response) {
        if (null == response) {
            Logger.e("dumpErrorResponse: no response");
            return;
        }

        String body = null;
        // string() reads and closes the error body, so it cannot be read again after this; a read
        // failure goes into the log line instead of being thrown.
        try {
            if (null != response.errorBody()) body = response.errorBody().string();
        } catch (Exception e) {
            body = "unreadable body: " + e.getMessage();
        }
        Logger.e("dumpErrorResponse: " + response.code() + " " + response.message() + " " + body);
    }

    public int getCode() {
        return null != response ? response.code() : -1;
    }

    public Response getResponse() {
        return response;
    }
}
