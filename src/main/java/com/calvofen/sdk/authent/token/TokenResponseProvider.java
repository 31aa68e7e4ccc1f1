/*
 * Supplies the app access token and per-user tokens that requests of an OkHttp client configured
 * here carry, and recovers from 401 answers. configureOkHttpClientBuilder installs an interceptor
 * that runs executeResponse. That call fetches a token if none is held, adds the user-token
 * headers and sets Authorization. On a 401 it calls reauthenticate, which refreshes and replays
 * the request once. Subclasses supply the blocking refreshTokenResponse and a base header through
 * addHeader. Each refreshed token is stored in tokenResponse and handed to AccessTokenScheduler,
 * whose firing refreshes again and notifies the expiration listener when an intensive refresh
 * fails.
 */
package com.calvofen.sdk.authent.token;

import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.calvofen.promise.Promise;
import com.calvofen.promise.solve.ThenPromise;
import com.calvofen.sdk.authent.endpoints.IAuthentServiceIdentified;
import com.calvofen.sdk.authent.endpoints.IAuthentServiceLogin;
import com.calvofen.sdk.authent.exceptions.AuthentExceptionListener;
import com.calvofen.sdk.authent.exceptions.InvalidKeySecretPairException;
import com.calvofen.sdk.authent.injector.InterceptorInjectionFactory;
import com.calvofen.sdk.authent.injector.RequestInjection;
import com.calvofen.sdk.authent.injector.SSLSocketInjectionFactory;
import com.calvofen.sdk.authent.models.BackendError;
import com.calvofen.sdk.authent.models.TokenResponse;
import com.calvofen.sdk.authent.models.UserInfoBody;
import com.calvofen.sdk.authent.models.UserInfoUpdateBody;
import com.calvofen.sdk.authent.models.UserTokenResponse;
import com.calvofen.sdk.authent.user_agent.UserAgentHelper;
import com.calvofen.sdk.authent.user_agent.UserAgentInterceptor;
import com.calvofen.sdk.authent.utils.HttpHelper;
import com.calvofen.sdk.log.factory.LogFactory;
import com.calvofen.sdk.utils.Opt;
import com.calvofen.sdk.utils.StringUtils;
import com.calvofen.sdk.utils.handlers.Handlers;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.ReentrantLock;

import okhttp3.CertificatePinner;
import okhttp3.ConnectionPool;
import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import retrofit2.Call;

public abstract class TokenResponseProvider {

    public final String TAG = TokenResponseProvider.class.getSimpleName();

    /**
     * Global switch shared by all instances; when true, log writes each message to Logcat at debug
     * level under TAG.
     */
    public static boolean log = false;


    private static final String HEADER_CALVOFEN_TOKEN = "Calvofen-Token";
    private static final String HEADER_NAME_XTOKEN = "X-Token";
    protected static final String HEADER_NAME_AUTHORIZATION = "Authorization";


    @NonNull
    protected final UserAgentInterceptor userAgentInterceptor;

    @NonNull
    private final HttpHelper httpHelper = new HttpHelper();

    /**
     * Main-thread handler: the scheduler is built on it and expiration callbacks are posted to it.
     */
    @Nullable
    private Handler mainHandler = Handlers.main();

    /**
     * Set in the constructor from Handlers.forThread with the name REFRESH_THREAD; every
     * refreshTokenResponsePromise runs its blocking refresh by posting here.
     */
    @Nullable
    private Handler refreshHandler;
    @Nullable
    private TokenExpirationListener expirationListener;

    @NonNull
    protected final AuthentExceptionListener exceptionListener;

    @NonNull
    private final AccessTokenScheduler token_scheduler;


    /**
     * Static and shared; used only to parse 401 bodies into BackendError.
     */
    private final static ObjectMapper objectMapper = new ObjectMapper();

    /**
     * The three service fields are set only in initService, so it must run before retrieve,
     * update, logout or the identify step of reauthenticate.
     */
    @Nullable
    protected IAuthentServiceLogin serviceLoginWithAuthenticator;
    @Nullable
    private IAuthentServiceLogin serviceLoginWithoutAuthenticator;
    @Nullable
    protected IAuthentServiceIdentified serviceIdentified;

    //user token
    @Nullable
    private UserInfoBody mUserInfo;
    /**
     * Current user's token data, the source of the Calvofen-Token and X-Token headers; null until
     * retrieve or reauthenticate fills it, and cleared by cleanUserSession.
     */
    @Nullable
    private UserTokenResponse mUserTokenResponse;

    /**
     * App-level access token; whether it is null decides if executeResponse fetches one and if a
     * Bearer header can be sent.
     */
    @Nullable
    protected TokenResponse tokenResponse;

    /**
     * Cache of identify answers keyed by UserInfoBody.externalId, filled by both identify paths,
     * read by getUserTokenResponse and pruned by cleanUserSession.
     */
    @NonNull
    private final HashMap<String, UserTokenResponse> responses = new HashMap<>();

    private String versionName;

    /**
     * Static, so one lock is shared by every provider in the process.
     */
    private static final ReentrantLock lock = new ReentrantLock();

    /**
     * Prefixed to the bearer token; set by resetCalvofenHttp and cleared at the start of
     * reauthenticate.
     */
    @NonNull
    private String resetTokenValue = "";

    public TokenResponseProvider(@NonNull String versionName,
                                 @NonNull AuthentExceptionListener exceptionListener,
                                 @Nullable String accessToken) {

        userAgentInterceptor = new UserAgentInterceptor(versionName);
        refreshHandler = Handlers.forThread("REFRESH_THREAD");
        this.versionName = versionName;
        this.exceptionListener = exceptionListener;
        // Each scheduler firing calls onTokenSchedulerFired.
        token_scheduler = new AccessTokenScheduler(mainHandler, this::onTokenSchedulerFired);

        // A token given by the app is stored and scheduled at once, so executeResponse later skips
        // its own fetch.
        if (!TextUtils.isEmpty(accessToken)) {
            tokenResponse = new TokenResponse(accessToken);
            token_scheduler.start(new AccessToken(accessToken));
        }
    }

    /**
     * Calls refreshTokenResponse(true) up to five times and returns the first non-null result.
     * InvalidKeySecretPairException stops the loop at once and propagates; other throwables and
     * null results count as failed attempts. After attempt i it sleeps 200*i ms, which is 0, 200,
     * 400, 600 and 800. A full failure therefore adds about 2 seconds of sleep to the five refresh
     * calls and returns null.
     */
    @Nullable
    private TokenResponse multipleRefreshTokenResponseTry() throws InvalidKeySecretPairException {
        for (int i = 0; i < 5; ++i) {
            try {
                TokenResponse tokenResponse = refreshTokenResponse(true);
                if (null != tokenResponse) return tokenResponse;
            } catch (InvalidKeySecretPairException invalid) {
                log("response token: invalid keys");
                throw invalid;
            } catch (Throwable throwable) {
            }
            wait(i);
        }
        return null;
    }

    /**
     * Applies requestInjection, fetches an app token if none is held, adds user-token headers when
     * asked, sets Authorization and proceeds down the chain. It runs on the thread executing the
     * call, so the fetch and its sleeps block this request.
     */
    @NonNull
    public Response executeResponse(@NonNull Interceptor.Chain chain,
                                    @NonNull String identifier,
                                    @NonNull RequestInjection requestInjection,
                                    boolean injectUserToken)
            throws IOException {
        Request.Builder builder = chain.request().newBuilder();
        requestInjection.onRequest(builder);
        // Basic-only is read from the incoming request's headers. A marker header that
        // requestInjection adds to the builder is therefore seen neither by this check nor by the
        // one used for Authorization below.
        log("executeResponse " + identifier + ": it should be basic only := " + isHeaderBasicOnly(chain.request().headers()));
        log("executeResponse " + identifier + ": injectUserToken := " + injectUserToken);
        log("executeResponse " + identifier + ": for " + chain.request().url().toString());



        //only when the app did not provide a token: fetch one before proceeding
        try {
            // When a token is already held, this throw lands in the empty catch below and skips
            // the fetch. Any failure of the fetch, InvalidKeySecretPairException included, is
            // swallowed the same way, and the request proceeds with no Bearer header.
            if (null != tokenResponse) {
                throw new IllegalStateException("this block can only be called if no token from app");
            }

            final TokenResponse tokenResponse = multipleRefreshTokenResponseTry();
            if (null != tokenResponse) {
                this.tokenResponse = tokenResponse;
                // Starts the auto refresh for the newly fetched token.
                schedule(tokenResponse);
            }
        } catch (Throwable throwable) {
        }





        // X-Token is removed before it is re-added, so the request never carries two copies.
        // Calvofen-Token is only added, never removed first.
        if (injectUserToken && null != mUserTokenResponse) {
            builder.removeHeader(HEADER_NAME_XTOKEN);

            // An empty user token is skipped. A null JWT is skipped, but an empty one is still
            // sent.
            if (!StringUtils.isEmpty(mUserTokenResponse.getUserToken()))
                builder.addHeader(HEADER_CALVOFEN_TOKEN, mUserTokenResponse.getUserToken());

            if (null != mUserTokenResponse.getJwtUserToken())
                builder.addHeader(HEADER_NAME_XTOKEN, mUserTokenResponse.getJwtUserToken());
        }

        // Authorization is set last, so the subclass header or the Bearer token replaces any
        // Authorization the injection set.
        Request request = trySetAuthorizationToken(builder, isHeaderBasicOnly(chain.request().headers())).build();

        Response proceed = chain.proceed(request);

        return proceed;
    }

    /**
     * Identifies userInfo through serviceLoginWithAuthenticator once an access token is held,
     * refreshing first when tokenResponse or its access_token is null. The identify call is
     * created up front but enqueued only after that step resolves. A non-null body is cached under
     * userInfo.externalId. The promise resolves with the body even when it is null, as on a
     * non-2xx answer, and rejects on a refresh or transport failure.
     */
    @NonNull
    private Promise<UserTokenResponse> retrieveUserTokenResponse(@NonNull UserInfoBody userInfo) {
        return new Promise<UserTokenResponse>(solver -> {
            boolean shouldRefreshToken = null == tokenResponse || null == tokenResponse.access_token;
            {
                LogFactory.instance.identify(false);
                Call<UserTokenResponse> call = serviceLoginWithAuthenticator.identify(userInfo);

                Promise<TokenResponse> tokenWasRefreshed = shouldRefreshToken
                        ? refreshTokenResponsePromise()
                        : Promise.resolve(tokenResponse);

                tokenWasRefreshed
                        .then(response -> call.enqueue(new retrofit2.Callback<UserTokenResponse>() {
                            @Override
                            public void onResponse(@NonNull Call<UserTokenResponse> userTokenResponseCall,
                                                   @NonNull retrofit2.Response<UserTokenResponse> userTokenResponse) {
                                final UserTokenResponse userTokenResponseBody = userTokenResponse.body();
                                if (null != userTokenResponseBody) {
                                    responses.put(userInfo.externalId, userTokenResponseBody);
                                }
                                solver.resolve(userTokenResponseBody);
                            }

                            @Override
                            public void onFailure(@NonNull Call<UserTokenResponse> userTokenResponseCall, @NonNull Throwable t) {
                                solver.reject(t);
                            }
                        }))
                        .error(solver::reject);
            }
        });
    }

    /**
     * Sends the conference data through serviceIdentified.update and copies the returned
     * jwtUserToken into the current user token, which later requests send as X-Token. If no user
     * token is held or the answer has no object, the then callback throws IllegalStateException
     * instead of resolving.
     */
    @NonNull
    public Promise<Boolean> update(@Nullable String conferenceAlias,
                                   @NonNull String conferenceId,
                                   @NonNull String moderatorPermissions) {
        return new Promise<>(solver0 -> {

            UserInfoUpdateBody item = new UserInfoUpdateBody(conferenceAlias,
                    conferenceId, moderatorPermissions);

            httpHelper.promise(serviceIdentified.update(item)).then((answer) -> {
                if (null != mUserTokenResponse && null != answer.object) {
                    mUserTokenResponse.setJwtUserToken(answer.object.jwtUserToken);
                    solver0.resolve(true);
                } else {
                    throw new IllegalStateException("Couldn't update the session information");
                }
            }).error(solver0::reject);
        });
    }

    /**
     * Resolves true for any HTTP answer, error statuses included, and false only when the call
     * fails to complete; the callbacks never reject. Local tokens stay as they are;
     * cleanUserSession is what clears them.
     */
    @NonNull
    public Promise<Boolean> logout() {
        return new Promise<>(solver0 -> {
            LogFactory.instance.logout();

            serviceIdentified.logout().enqueue(new retrofit2.Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, retrofit2.Response<ResponseBody> response) {
                    solver0.resolve(true);
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    solver0.resolve(false);
                }
            });

        });
    }

    private boolean isHeaderIdentifying(@Nullable Headers headers) {
        return hasHeader(headers, "identifying");
    }

    private boolean isHeaderBasicOnly(@Nullable Headers headers) {
        return hasHeader(headers, "basic");
    }

    /**
     * Matches header names, not values, case-insensitively by substring. A header named
     * X-Basic-Auth lowercases to x-basic-auth and counts as basic, just as any name containing
     * identifying counts as identifying.
     */
    private boolean hasHeader(@Nullable Headers headers,
                              @NonNull String header_id) {
        if (null == headers) return false;
        for (String header : headers.names()) {
            String header_lower = Opt.of(header).then(String::toLowerCase).or("");
            if (header_lower.contains(header_id)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Handles a 401. It returns null to let the original answer through, or the sent request
     * rebuilt with a refreshed Authorization header and, when available, fresh user-token headers.
     */
    @Nullable
    private Request reauthenticate(@NonNull Response response) throws InvalidKeySecretPairException {
        resetTokenValue = "";
        boolean wasIdentifying = isHeaderIdentifying(response.request().headers());
        boolean onlyBasic = isHeaderBasicOnly(response.request().headers());
        Request.Builder builder = response.request().newBuilder();
        try {
            // peekBody copies the body without consuming it, so the caller can still return this
            // response when null comes back. Only a parsed BackendError that is not a user
            // authentication issue stops here. An unparsable or empty body falls into the empty
            // catch and the refresh goes ahead.
            ResponseBody body = response.peekBody(Long.MAX_VALUE);
            if (!objectMapper.readValue(body.string(), BackendError.class).isUserAuthenticationIssue()) {
                return null;
            }
        } catch (Throwable e) {
        }

        // A refresh that yields nothing after all tries notifies the expiration listener on the
        // main handler and gives up. InvalidKeySecretPairException propagates to the interceptor,
        // which then returns the 401.
        final TokenResponse tokenResponse = multipleRefreshTokenResponseTry();
        if (null != tokenResponse) {
            //the token will be refreshed with the header
            this.tokenResponse = tokenResponse;
            schedule(tokenResponse);
        } else {
            fireTokenReponseNeededException();
            return null;
        }




        log("reauthenticate: wasIdentifying:=" + wasIdentifying
                + " mUserInfos:=" + mUserInfo
                + " mUserTokenResponse:=" + mUserTokenResponse
                + "");

        // A user token is fetched only when this request was not itself an identify call, user
        // info is set and no user token is held. The cache is tried first. Otherwise identify runs
        // synchronously through serviceLoginWithoutAuthenticator on the interceptor's thread.
        if (!wasIdentifying && null != mUserInfo && null == mUserTokenResponse) {
            try {
                UserTokenResponse userTokenResponse = getUserTokenResponse(mUserInfo.externalId);
                log("reauthenticate: already known := " + userTokenResponse);

                if (null == userTokenResponse) {
                    LogFactory.instance.identify(true);
                    userTokenResponse = serviceLoginWithoutAuthenticator
                            .identify(mUserInfo)
                            .execute()
                            .body();
                }

                if (null != userTokenResponse) {
                    log("reauthenticate: userTokenResponse storing");
                    responses.put(mUserInfo.externalId, userTokenResponse);
                    mUserTokenResponse = userTokenResponse;
                }
                log("reauthenticate: new token := " + mUserTokenResponse);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (wasIdentifying) {
            log("reauthenticate: no identify in it since it was identifying the user B)");
        }

        UserAgentHelper.setUserAgent(builder, versionName);

        builder = trySetAuthorizationToken(builder, onlyBasic);

        // Unlike executeResponse, both user headers are added here without an empty or null check.
        if (!wasIdentifying && null != mUserTokenResponse) {
            builder
                    .removeHeader(HEADER_NAME_XTOKEN)
                    .addHeader(HEADER_CALVOFEN_TOKEN, mUserTokenResponse.getUserToken())
                    .addHeader(HEADER_NAME_XTOKEN, mUserTokenResponse.getJwtUserToken());
        } else {
            log("authenticate: no jwt token or wasIdentifying:=" + wasIdentifying);
        }

        return builder.build();
    }

    @NonNull
    public Promise<TokenResponse> refreshTokenResponsePromise() {
        return refreshTokenResponsePromise(true);
    }

    /**
     * Makes a single refreshTokenResponse attempt on refreshHandler and then resolves with
     * this.tokenResponse. A null or tokenless result therefore leaves the previously held token in
     * place and resolves with it, which may itself be null. Only a thrown error rejects.
     */
    @NonNull
    public Promise<TokenResponse> refreshTokenResponsePromise(boolean mainAuthentication) {
        return new Promise<>(solver -> {
            refreshHandler.post(() -> {
                try {
                    TokenResponse tokenResponse = refreshTokenResponse(mainAuthentication);
                    if (null != tokenResponse && null != tokenResponse.access_token) {
                        this.tokenResponse = tokenResponse;
                        schedule(tokenResponse);
                    }
                    solver.resolve(this.tokenResponse);
                } catch (Throwable message) {
                    solver.reject(message);
                }
            });
        });
    }

    /**
     * Ensures an app token, identifies the current mUserInfo and stores the result as the current
     * user token. With no user info, the outer promise is rejected and the first step returns
     * null.
     */
    @NonNull
    public Promise<UserTokenResponse> retrieve() {
        return new Promise<UserTokenResponse>(solver -> {

            Promise<TokenResponse> onCurrentSession = null == tokenResponse
                    || null == tokenResponse.access_token
                    ? refreshTokenResponsePromise()
                    : Promise.resolve(tokenResponse);


            onCurrentSession.then((ThenPromise<TokenResponse, UserTokenResponse>) tokenResponse -> {
                log("onCall: solver 1 " + tokenResponse);
                this.tokenResponse = tokenResponse;
                // Reschedules even when the token was already held, restarting the scheduler with
                // it.
                schedule(tokenResponse);

                if (null != mUserInfo) {
                    return retrieveUserTokenResponse(mUserInfo);
                }

                Promise.reject(solver, new IllegalStateException("user info null, disconnected ?"));

                return null;
            }).then((userTokenResponse) -> {
                log("onCall: solver 2 " + userTokenResponse);

                UserInfoBody userInfoBody = mUserInfo;

                // A null identify body, such as from a non-2xx answer, falls back to a cached
                // answer for the same externalId; the result, possibly null, replaces
                // mUserTokenResponse.
                if (null == userTokenResponse && null != userInfoBody && null != userInfoBody.externalId) {
                    userTokenResponse = getUserTokenResponse(userInfoBody.externalId);
                    log("onCall: we have an info ?! " + userTokenResponse);
                }

                mUserTokenResponse = userTokenResponse;

                solver.resolve(userTokenResponse);
            }).error(solver::reject);
        });
    }

    private void wait(int value) {
        try {
            Thread.sleep(200 * value);
        } catch (Exception e) {
        }
    }

    @Nullable
    public String getToken() {
        return null != mUserTokenResponse ? mUserTokenResponse.getUserToken() : null;
    }

    @Nullable
    public String getJwtToken() {
        return null != mUserTokenResponse ? mUserTokenResponse.getJwtUserToken() : null;
    }

    @Nullable
    public String getSocketUrl() {
        return null != mUserTokenResponse ? mUserTokenResponse.getSocketUrl() : null;
    }

    /**
     * With interceptor true it installs an application interceptor that replays a request once
     * after a 401; otherwise it installs a network interceptor that only decorates requests. Both
     * apply the user agent before clientInjection. Extra network interceptors from
     * InterceptorInjectionFactory, certificate pinning and a custom SSL setup are added when
     * available.
     */
    public void configureOkHttpClientBuilder(@NonNull final OkHttpClient.Builder okHttpClientBuilder,
                                             @NonNull String identifier,
                                             @NonNull RequestInjection clientInjection,
                                             boolean interceptor,
                                             boolean injectUserToken) {

        RequestInjection userAgentInjection = request -> {
            userAgentInterceptor.intercept(request);
            clientInjection.onRequest(request);
        };

        if (interceptor) {
            okHttpClientBuilder.addInterceptor(chain -> {
                Response response = executeResponse(chain, identifier, userAgentInjection, injectUserToken);

                // There is at most one replay, because the rebuilt request goes straight to
                // chain.proceed and not back through this lambda. The 401 is closed first to
                // release its connection. A throw from reauthenticate returns the 401 unchanged.
                if (response.code() == 401) {
                    try {
                        Request request = reauthenticate(response);

                        if (request == null) {
                            return response;
                        }

                        response.close();
                        return chain.proceed(request);
                    } catch (Throwable throwable) {
                    }
                }
                return response;
            });
        } else {
            okHttpClientBuilder.addNetworkInterceptor(chain ->
                    executeResponse(chain, identifier, userAgentInjection, injectUserToken));
        }

        log("configureOkHttpClientBuilder: interceptors ?");

        List<Interceptor> interceptors = InterceptorInjectionFactory.instance.interceptors();

        log("configureOkHttpClientBuilder: interceptors := " + interceptors.size());

        for (Interceptor interceptorValue : interceptors) {
            okHttpClientBuilder.addNetworkInterceptor(interceptorValue);
        }


        CertificatePinner pinner = SSLSocketInjectionFactory.createPinner();
        if (null != pinner) okHttpClientBuilder.certificatePinner(pinner);

        SSLSocketInjectionFactory.SSLSocketAndX509Holder pair = SSLSocketInjectionFactory.create();
        if (null != pair) {
            // The socket factory is applied only together with its trust manager, as OkHttp takes
            // them as a pair.
            if (null != pair.sslSocketFactory() && null != pair.trustManager()) {
                okHttpClientBuilder.sslSocketFactory(pair.sslSocketFactory(), pair.trustManager());
            }

            if (null != pair.hostNameVerifier()) {
                okHttpClientBuilder.hostnameVerifier(pair.hostNameVerifier());
            }
        }

        long seconds = 30;

        // Keeps at most 5 idle connections for 45 seconds each, pings HTTP/2 and web socket
        // connections every 30 seconds, and times out reads and writes after 15 seconds.
        okHttpClientBuilder.connectionPool(new ConnectionPool(5, 45, TimeUnit.SECONDS))
                .retryOnConnectionFailure(true)
                .pingInterval(seconds, TimeUnit.SECONDS)
                .readTimeout(15, TimeUnit.SECONDS)
                .writeTimeout(15, TimeUnit.SECONDS);
    }

    /**
     * Looks up a cached identify answer under both the static lock and the map's monitor. It
     * returns null for an unknown id, and also for a null id when no null key was stored, since
     * HashMap accepts null keys.
     */
    @Nullable
    private UserTokenResponse getUserTokenResponse(@Nullable String userId) {
        lock();
        synchronized (responses) {
            if (responses.containsKey(userId)) {
                unlock();
                return responses.get(userId);
            }
        }
        unlock();
        return null;
    }

    /**
     * Stops the auto refresh and drops the app token, user token and user info, so the next
     * intercepted request fetches a new app token. From the cache it removes the key of the last
     * entry, in iteration order, whose stored id equals id, plus any entry keyed by id itself.
     * Removing the null key when nothing matched has no effect.
     */
    public void cleanUserSession(@NonNull String id) {
        log("cleanUserSession: clean the information for user " + id);

        log("cleanUserSession: clean the session information too");
        token_scheduler.cancel();
        tokenResponse = null;

        mUserTokenResponse = null;
        mUserInfo = null;

        lock();
        try {
            String removeKey = null;
            for (String key : responses.keySet()) {
                UserTokenResponse tokenResponse = responses.get(key);
                if (null != tokenResponse && id.equals(tokenResponse.getId())) {
                    removeKey = key;
                    log("cleanUserSession: user found " + removeKey + " " + id);
                }
            }

            synchronized (responses) {
                responses.remove(removeKey);
                responses.remove(id);
            }
        } catch (Exception e) {
            Log.e(TAG, "cleanUserSession: error while removing user session := " + id);
            e.printStackTrace();
        }
        unlock();
    }

    private void lock() {
        try {
            lock.lock();
        } catch (Exception e) {

        }
    }

    /**
     * Releases only when the lock is held. isLocked is true when any thread holds it, and unlock
     * from a non-owning thread throws IllegalMonitorStateException, which the empty catch absorbs.
     */
    public void unlock() {
        try {
            if (lock.isLocked()) {
                lock.unlock();
            }
        } catch (Exception e) {

        }
    }

    /**
     * Blocking fetch of a new app token, supplied by subclasses; mainAuthentication is true for
     * ordinary refreshes and carries the scheduler's intensive flag otherwise. It may return null
     * or throw, and InvalidKeySecretPairException ends the retry loop.
     */
    public abstract TokenResponse refreshTokenResponse(boolean mainAuthentication) throws Throwable;

    /**
     * Calls the listener on the caller's thread, unlike fireTokenReponseNeededException, which
     * posts to the main handler.
     */
    protected void notifyTokenExpiration() {
        if (null != expirationListener) {
            expirationListener.onTokenExpiration();
        }
    }

    /**
     * Clears Authorization and lets the subclass addHeader set its own. Unless onlyBasic, it then
     * replaces that with a Bearer header when a non-empty access token is held. With onlyBasic or
     * no token, the subclass header is the only Authorization sent.
     */
    @NonNull
    private Request.Builder trySetAuthorizationToken(@NonNull Request.Builder builder, boolean onlyBasic) {
        Request.Builder deleted = addHeader(builder.removeHeader(HEADER_NAME_AUTHORIZATION));

        if (!onlyBasic) {
            if (null != tokenResponse && null != tokenResponse.access_token && tokenResponse.access_token.length() > 0) {
                String token = tokenResponse.access_token;

                // The header becomes "Bearer " + resetTokenValue + token. resetTokenValue is empty
                // unless resetCalvofenHttp has been called and reauthenticate has not run since.
                return deleted
                        .removeHeader(HEADER_NAME_AUTHORIZATION)
                        .addHeader(HEADER_NAME_AUTHORIZATION, "Bearer " + resetTokenValue + token);
            }
        }

        return deleted;
    }

    protected void log(String message) {
        if (log) Log.d(TAG, message);
    }

    /**
     * Receives the builder with Authorization already removed and must return a builder for
     * further chaining.
     */
    protected abstract Request.Builder addHeader(Request.Builder deleted);

    /**
     * Each call restarts the scheduler with the given token; a null token or access_token only
     * logs.
     */
    private void schedule(@Nullable TokenResponse tokenResponse) {
        if (null != tokenResponse && null != tokenResponse.access_token) {
            token_scheduler.start(new AccessToken(tokenResponse.access_token));
        } else {
            log("unable to start scheduling the auto refresh");
        }
    }

    /**
     * Refreshes with mainAuthentication set to intensive. Only an intensive refresh that rejects
     * or resolves without an access token notifies the expiration listener. Because the promise
     * resolves with the previously held token, a null refresh result while a token is held does
     * not notify, and a failed non-intensive refresh is only logged.
     */
    private void onTokenSchedulerFired(boolean intensive) {
        refreshTokenResponsePromise(intensive)
                .then((@Nullable TokenResponse tokenResponse1) -> {
                    log("TokenScheduler called :: finished successfully for " + intensive);
                    if (intensive && null == Opt.of(tokenResponse1).then(tokenResponse -> tokenResponse.access_token).orNull()) {
                        fireTokenReponseNeededException();
                    }
                }).error((Throwable error) -> {
            log("TokenScheduler called :: finished with an error for " + intensive);
            error.printStackTrace();

            if (intensive) {
                fireTokenReponseNeededException();
            }
        });
    }

    /**
     * The listener is read when the posted task runs, so one registered or cleared in between is
     * what counts.
     */
    private void fireTokenReponseNeededException() {
        mainHandler.post(() -> {
            if (null != expirationListener) expirationListener.onTokenExpiration();
        });
    }

    @Nullable
    public TokenResponse getTokenResponse() {
        return tokenResponse;
    }

    public void initService(@NonNull IAuthentServiceLogin loginWithAuthenticator,
                            @NonNull IAuthentServiceLogin loginWithoutAuthenticator,
                            @NonNull IAuthentServiceIdentified identified) {
        serviceLoginWithAuthenticator = loginWithAuthenticator;
        serviceLoginWithoutAuthenticator = loginWithoutAuthenticator;
        this.serviceIdentified = identified;
    }

    /**
     * Passing null stops all expiration notifications.
     */
    public void registerTokenExpirationListener(@Nullable TokenExpirationListener tokenExpirationListener) {
        expirationListener = tokenExpirationListener;
    }

    /**
     * Takes effect on the next Authorization header built and lasts until the next 401 passes
     * through reauthenticate.
     */
    public void resetCalvofenHttp() {
        resetTokenValue = "resetting";
    }

    /**
     * Only retrieve and reauthenticate identify this user, and only cleanUserSession clears it.
     */
    public void setUserInfo(@NonNull UserInfoBody userInfoBody) {
        mUserInfo = userInfoBody;
    }
}
