/*
 * Process-wide reporter that sends identify, connect, disconnect and logout notices through an
 * injected Retrofit endpoint set, each tagged with one random session id. Until init supplies the
 * endpoints, every report method returns without doing anything; calls are enqueued asynchronously
 * and their outcome is not acted on.
 */
package com.calvofen.sdk.log.factory;

import com.calvofen.sdk.log.endpoints.LogEndpoints;
import com.calvofen.sdk.log.models.Connect;
import com.calvofen.sdk.log.models.Disconnect;
import com.calvofen.sdk.log.models.Identify;
import com.calvofen.sdk.log.models.Logout;

import java.util.UUID;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LogFactory {

    private LogFactory() {}

    public static final String ENDPOINT = "https://report.sdk-vendor.example";

    public void identify(boolean logged) {
        if (null == logger) return;
        consume(logger.identify(new Identify(sessionId, logged)));
    }

    public void connect() {
        if (null == logger) return;
        consume(logger.connect(new Connect(sessionId)));
    }

    public void disconnect() {
        if (null == logger) return;
        consume(logger.disconnect(new Disconnect(sessionId)));
    }

    /**
     * Both callbacks are empty, so responses and failures are dropped and callers never learn the
     * result.
     */
    private <T> void consume(Call<T> observable) {
        observable.enqueue(new Callback<T>() {
            @Override
            public void onResponse(Call<T> call, Response<T> response) {

            }

            @Override
            public void onFailure(Call<T> call, Throwable t) {

            }
        });

    }

    public void logout() {
        if (null == logger) return;
        consume(logger.logout(new Logout(sessionId)));
    }

    public static final LogFactory instance = new LogFactory();

    private LogEndpoints logger = null;

    /**
     * Only the first call takes effect; later injections are ignored while an endpoint set is
     * held.
     */
    public void init(LogEndpoints injection) {
        if (null == logger) {
            logger = injection;
        }
    }

    private final String sessionId = UUID.randomUUID().toString();
}
