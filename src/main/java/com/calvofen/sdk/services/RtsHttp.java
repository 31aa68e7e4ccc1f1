/*
 * Handles the HTTP side of RTS stream viewing. It builds one OkHttp client lazily and shares it
 * between the subscribe calls and the websocket that calls getOkHttpClient. A Retrofit IRtsAuth is
 * built on that client against the environment's RTS server url. The holder's region callback
 * drops only the Retrofit service, so the next subscribe rebuilds it for the new url while the
 * client is kept. subscribe turns the server's answer into a websocket url carrying its token,
 * plus a list of ICE servers.
 */
package com.calvofen.sdk.services;

import com.calvofen.promise.Promise;
import com.calvofen.sdk.authent.user_agent.UserAgentHelper;
import com.calvofen.sdk.exceptions.RtsSubscribeException;
import com.calvofen.sdk.models.RtsSubscribeBody;
import com.calvofen.sdk.models.RtsSubscribeResponseData;
import com.calvofen.sdk.models.RtsSubscribeResult;
import com.calvofen.sdk.models.v2.ServerErrorOrigin;
import com.calvofen.sdk.network.endpoints.IRtsAuth;
import com.calvofen.sdk.utils.AbstractCalvofenEnvironmentHolder;
import com.calvofen.sdk.utils.Callback;
import com.calvofen.sdk.utils.HttpHelper;
import com.calvofen.sdk.utils.converter.ConverterFactoryInjector;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

/**
 * HTTP side of the RTS (listener) streams: the subscription to a stream at the director, and the
 * client the RTS websocket uses.
 */
public class RtsHttp {
    private final AbstractCalvofenEnvironmentHolder environmentHolder;
    private final ConverterFactoryInjector converterFactoryInjector = new ConverterFactoryInjector();
    /**
     * Kept in a field so the same callback instance stays registered with the holder for as long
     * as this object lives.
     */
    private final Callback<AbstractCalvofenEnvironmentHolder> onRegion = holder -> reset();

    private OkHttpClient okHttpClient;
    private IRtsAuth rtsAuth;

    public RtsHttp(AbstractCalvofenEnvironmentHolder environmentHolder) {
        this.environmentHolder = environmentHolder;
        this.environmentHolder.register(onRegion);
    }

    /**
     * Synchronized like getRtsAuth, so a reset cannot interleave with a rebuild that is in
     * progress.
     */
    private synchronized void reset() {
        rtsAuth = null;
    }

    public synchronized OkHttpClient getOkHttpClient() {
        if (null == okHttpClient) {
            // The version name is read once, when the client is built; a later change never
            // reaches the User-Agent.
            String versionName = environmentHolder.getVersionName();
            // Every request, the websocket upgrade included, gets the SDK's User-Agent header. The
            // 30 s ping interval applies to websockets opened on this client.
            okHttpClient = new OkHttpClient.Builder()
                    .addInterceptor(chain -> chain.proceed(UserAgentHelper.setUserAgent(chain.request().newBuilder(), versionName).build()))
                    .pingInterval(30, TimeUnit.SECONDS)
                    .readTimeout(15, TimeUnit.SECONDS)
                    .writeTimeout(15, TimeUnit.SECONDS)
                    .build();
        }
        return okHttpClient;
    }

    private synchronized IRtsAuth getRtsAuth() {
        if (null == rtsAuth) {
            Retrofit retrofit = converterFactoryInjector.manageConverterFactoryRegistration(new Retrofit.Builder())
                    .baseUrl(environmentHolder.getRtsServerUrl())
                    .client(getOkHttpClient())
                    .build();
            rtsAuth = retrofit.create(IRtsAuth.class);
        }
        return rtsAuth;
    }

    /**
     * Subscribes to the stream with the conference's subscribe token. Resolves with the websocket
     * to view it on (its jwt in the Token query parameter) and the ICE servers to use.
     */
    public Promise<RtsSubscribeResult> subscribe(String subscribeToken, String streamName, String streamAccountId) {
        return new Promise<>(solver -> HttpHelper.enqueue(
                getRtsAuth().subscribe("Bearer " + subscribeToken, new RtsSubscribeBody(streamName, streamAccountId)),
                (response, body, throwable) -> {
                    // Network failures and server errors are both mapped with the RTS_SUBSCRIBE
                    // origin before rejecting.
                    if (null != throwable) {
                        solver.reject(HttpHelper.manageThrowableOrServerError(throwable, ServerErrorOrigin.RTS_SUBSCRIBE));
                        return;
                    }
                    RtsSubscribeResponseData data = null != body ? body.getData() : null;
                    // A missing body, missing data or missing ws url all reject the same way; a
                    // missing jwt does not reject.
                    if (null == data || null == data.getWsUrl()) {
                        solver.reject(new RtsSubscribeException("Invalid subscribe response"));
                        return;
                    }

                    String wsUrl = data.getWsUrl();
                    if (null != data.getJwt()) {
                        // The token is appended as a query parameter. A url with no query gets
                        // "?Token=" followed by the jwt; one that already has a query gets
                        // "&Token=".
                        wsUrl += (wsUrl.contains("?") ? "&" : "?") + "Token=" + data.getJwt();
                    }
                    // A missing ICE server list becomes an empty one, so the result never holds
                    // null there.
                    solver.resolve(new RtsSubscribeResult(wsUrl,
                            null != data.getIceServers() ? data.getIceServers() : new ArrayList<>()));
                }));
    }
}
