/*
 * Wraps a parsed backend error and its Retrofit response in an IOException whose message is the
 * error's reason text.
 */
package com.calvofen.sdk.authent.models;

import java.io.IOException;

import retrofit2.Response;

public class BackendErrorException extends IOException {
    public final BackendError backendError;
    public final Response<?> response;

    public <T> BackendErrorException(BackendError backendError, Response<T> response) {
        super(backendError.errorReason);
        this.backendError = backendError;
        this.response = response;
    }
}
