/*
 * Turns an asynchronous Retrofit call into a promise of the response together with its typed body.
 * The promise rejects only when the callback gets a throwable, which the shared helper maps with
 * an undefined error origin. Otherwise it resolves with both values.
 */
package com.calvofen.sdk.authent.utils;

import com.calvofen.promise.Promise;
import com.calvofen.sdk.models.v2.ServerErrorOrigin;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Promise wrapper of the authentication calls, keeping the type of the answered body.
 */
public class HttpHelper {

    /**
     * Pairs the Retrofit response, which gives status and headers, with its body typed as T.
     */
    public static class Answer<T> {
        public final Response<T> response;
        public final T object;

        Answer(Response<T> response, T object) {
            this.response = response;
            this.object = object;
        }
    }

    public HttpHelper() {
    }

    public <T> Promise<Answer<T>> promise(Call<T> call) {
        // The fully qualified name points to another class of the same simple name, not to this
        // one.
        return new Promise<>(solver -> com.calvofen.sdk.utils.HttpHelper.enqueue(call, (response, body, throwable) -> {
            if (null != throwable) {
                solver.reject(com.calvofen.sdk.utils.HttpHelper.manageThrowableOrServerError(throwable, ServerErrorOrigin.UNDEFINED));
            } else {
                solver.resolve(new Answer<>(response, body));
            }
        }));
    }
}
