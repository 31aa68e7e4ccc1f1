/*
 * Builds and holds the HTTP stack for the SDK. From the BackendAccessHolder given to init it picks
 * a token response provider, using either a consumer key and secret or an access token with a
 * refresh callback. It creates a cookie jar that each client built here uses, a default
 * OkHttpClient, Retrofit instances for the REST API and telemetry servers, and three
 * authentication Retrofit instances whose services are handed to the provider. Most public methods
 * return null or a rejected promise until init has stored a holder, and a region change in the
 * environment holder reruns init with the stored holder.
 */
package com.calvofen.sdk.services;

import com.calvofen.promise.Promise;
import com.calvofen.sdk.authent.KeySecretThroughOAuthTokenResponseProvider;
import com.calvofen.sdk.authent.OAuthTokenResponseProvider;
import com.calvofen.sdk.authent.endpoints.IAuthentServiceIdentified;
import com.calvofen.sdk.authent.endpoints.IAuthentServiceLogin;
import com.calvofen.sdk.authent.exceptions.AuthentExceptionListener;
import com.calvofen.sdk.authent.exceptions.IdentifyUserTokenException;
import com.calvofen.sdk.authent.models.DeviceType;
import com.calvofen.sdk.authent.models.UserInfoBody;
import com.calvofen.sdk.authent.token.RefreshTokenCallback;
import com.calvofen.sdk.authent.token.TokenExpirationListener;
import com.calvofen.sdk.authent.token.TokenResponseProvider;
import com.calvofen.sdk.events.sdk.SocketStateChangeCommsEvent;
import com.calvofen.sdk.json.ParticipantInfo;
import com.calvofen.sdk.logger.CalvofenLogger;
import com.calvofen.sdk.network.endpoints.IRestApiTelemetry;
import com.calvofen.sdk.preferences.CalvofenPreferences;
import com.calvofen.sdk.services.authenticate.CalvofenCookieJar;
import com.calvofen.sdk.services.authenticate.WebSocketState;
import com.calvofen.sdk.services.notification.INotificationTokenProvider;
import com.calvofen.sdk.services.notification.NotificationTokenHolderFactory;
import com.calvofen.sdk.utils.AbstractCalvofenEnvironmentHolder;
import com.calvofen.sdk.utils.BackendAccessHolder;
import com.calvofen.sdk.utils.Callback;
import com.calvofen.sdk.utils.Execute;
import com.calvofen.sdk.utils.Opt;
import com.calvofen.sdk.utils.StringUtils;
import com.calvofen.sdk.utils.converter.ConverterFactoryInjector;

import java.util.HashMap;
import java.util.List;

import okhttp3.Cookie;
import okhttp3.OkHttpClient;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Retrofit;

/**
 * Passed as the exception listener to either token provider created in initAuthenticators, so
 * their failures reach onException.
 */
public class CalvofenHttp implements AuthentExceptionListener {
    private final AbstractCalvofenEnvironmentHolder environment_holder;
    private final ConverterFactoryInjector converterFactoryInjector = new ConverterFactoryInjector();
    /**
     * When true, every client built here gets a hostname verifier that returns true for each host.
     */
    private boolean debug = false;

    /**
     * Pairs two Retrofit instances built on the same OkHttpClient; they differ only in base URL,
     * one for the REST API server and one for the telemetry server.
     */
    public class Clientretrofit
    {
        public Retrofit restapi;
        public Retrofit telemetry;
    }

    /**
     * Set by init and reused by onRegion; a non-null value is all that isInitialized checks.
     */
    private BackendAccessHolder holder;

    /**
     * The three authentication Retrofit instances differ only in the authenticator and
     * authorization flags passed to the provider when their clients are built.
     */
    private Retrofit retrofitIdentifyWithAuthenticator;
    private Retrofit retrofitIdentifyWithoutAuthenticator;
    private Retrofit retrofitIdentified;
    /**
     * Built with a conference token getter that returns null, so this client never sends the
     * conference access token header.
     */
    private OkHttpClient clientFallback;
    private Clientretrofit retrofitsFallback;
    /**
     * Created for the server URL and set on every client built here; identifyChain reads it after
     * login to save the login cookie.
     */
    private CalvofenCookieJar cookieJar;

    /**
     * Added to a request only when the getter passed to createClient returns a non-null value.
     */
    private static final String HEADER_CONFERENCE_ACCESS_TOKEN = "X-conf-access-token";
    /**
     * The environment holder calls this callback when the region changes; the constructor
     * registers it.
     */
    private Callback<AbstractCalvofenEnvironmentHolder> onRegion = ev -> onRegion(ev);
    /**
     * Chosen by initAuthenticators; it stays null if init never ran or the holder had no usable
     * credentials, which is why many methods check it first.
     */
    private TokenResponseProvider tokenResponseProvider;

    private final CalvofenLogger logger = new CalvofenLogger(getClass().getSimpleName());

    /**
     * Only registers for region changes; no client or Retrofit exists until init is called.
     */
    public CalvofenHttp(AbstractCalvofenEnvironmentHolder calvofenEnvironment) {
        this.environment_holder = calvofenEnvironment;
        this.environment_holder.register(onRegion);
    }

    /**
     * Rebuilds everything against the environment's new URLs, but only once init has stored a
     * holder; before that the call does nothing.
     */
    private void onRegion(AbstractCalvofenEnvironmentHolder environemnt) {
        logger.d("onRegion: check that no user are currently logged in!");

        //restart the new retrofit
        if (this.holder != null) {
            init(this.holder);
        }
    }

    /**
     * The order matters: the provider is needed to configure each client, initRetrofit returns
     * early without the fallback client, and initService needs all three authentication Retrofit
     * instances.
     */
    public void init(final BackendAccessHolder holder) {
        this.holder = holder;

        initAuthenticators();
        initClient();
        initRetrofit();
        initService();
    }

    private void initAuthenticators() {
        // With no holder, the provider from any earlier init is kept.
        if (holder == null) return;

        String consumerKey = holder.consumerKey;
        String consumerSecret = holder.consumerSecret;

        String tokenAccess = holder.tokenAccess;
        RefreshTokenCallback tokenRefresh = holder.tokenRefresh;

        // Key and secret take precedence: if they are set together with a refresh callback, the
        // callback is ignored. If neither branch applies, the previous provider, or null on the
        // first init, stays in place. The access token itself may be null in the second branch.
        if (null != consumerKey && null != consumerSecret) {
            logger.d("CalvofenHttp: initializing using consumerKey/consumerSecret");
            //create the token response provider for consumer keys
            tokenResponseProvider = new KeySecretThroughOAuthTokenResponseProvider(consumerKey, consumerSecret, environment_holder.getVersionName(), environment_holder.getServerUrl(), this);
        } else if (null != tokenRefresh) {
            logger.d("CalvofenHttp: initializing using access/refresh");
            tokenResponseProvider = new OAuthTokenResponseProvider(tokenAccess, tokenRefresh, environment_holder.getVersionName(), this);
        }
    }

    private void initClient() {
        // Null when the environment returns no server URL; in that case no cookie jar or fallback
        // client is built.
        String url = getBuiltServerUrl();

        if (null == url) {
            logger.d("initClient: unexpected null url in initClient");
            return;
        }

        // A new jar is made on each init, so clients built afterwards do not share the jar used
        // before.
        cookieJar = new CalvofenCookieJar(url);

        //generate the default client
        clientFallback = createClient(() -> null);
    }

    //section to init others
    private Retrofit createInternalRetrofit(String debugName
            , boolean interceptAuthenticator
            , boolean interceptAuthorization) {
        // The two flags tell the provider whether to add its authenticator and its authorization
        // handling; the request customizer is empty, so these clients add no conference header.
        final OkHttpClient.Builder internal = new OkHttpClient.Builder()
                .cookieJar(cookieJar)
        ;

        // The debug name is only passed through to the provider as a label for this client.
        tokenResponseProvider.configureOkHttpClientBuilder(internal
                , debugName
                , (builder) -> {
                }
                , interceptAuthenticator
                , interceptAuthorization);

        if (debug)
            internal.hostnameVerifier((hostname, session) -> true);

        //create the retrofit object and set it to be local
        return converterFactoryInjector.manageConverterFactoryRegistration(new Retrofit.Builder())
                .baseUrl(getBuiltServerUrl())
                .client(internal.build())
                .build();
    }

    /**
     * Lets callers build a client that adds the conference access token header. The getter is read
     * inside the customizer rather than once here, so its value is taken each time the provider
     * applies the customizer.
     */
    public OkHttpClient createClient(Execute<String> conferenceAccessTokenGetter) {
        final String url = getBuiltServerUrl();

        // Covers a call made before initClient created the jar; the jar is then built from the
        // current server URL.
        if (null == cookieJar)
            cookieJar = new CalvofenCookieJar(url);

        final OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .cookieJar(cookieJar)
        ;

        // Both the authenticator and the authorization flags are on for this client, unlike the
        // authentication clients.
        tokenResponseProvider.configureOkHttpClientBuilder(builder
                , "defaultClient"
                , (b) -> {
                    String conferenceAccessToken = conferenceAccessTokenGetter.call();
                    if (null != conferenceAccessToken) {
                        b.header(HEADER_CONFERENCE_ACCESS_TOKEN, conferenceAccessToken);
                    }
                }
                , true
                , true);

        if (debug)
            builder.hostnameVerifier((hostname, session) -> true);

        return builder.build();
    }

    /**
     * Returns null if either server URL is missing; otherwise both Retrofit instances use the
     * given client and the shared converter factory registration.
     */
    public Clientretrofit createClientRetrofits(OkHttpClient client)
    {
        final String urlRestApi = getBuiltServerUrl();
        final String urlTelemetry = getBuiltTelemetryServerUrl();

        if (null == urlRestApi) {
            logger.d("initRetrofit: unexpected null url");
            return null;
        }
        if (null == urlTelemetry) {
            logger.d("initRetrofit: unexpected null urlTelemetry");
            return null;
        }

        Clientretrofit result = new Clientretrofit();

        //create the retrofit object and set it to be local
        result.restapi = converterFactoryInjector.manageConverterFactoryRegistration(new Retrofit.Builder())
                .baseUrl(urlRestApi)
                .client(client)
                .build()
        ;

        result.telemetry = converterFactoryInjector.manageConverterFactoryRegistration(new Retrofit.Builder())
                .baseUrl(getBuiltTelemetryServerUrl())
                .client(client)
                .build()
        ;

        return result;
    }

    private void initRetrofit() {
        final String url = getBuiltServerUrl();
        final String urlTelemetry = getBuiltTelemetryServerUrl();

        if (null == url) {
            logger.d("initRetrofit: unexpected null url");
            return;
        }
        if (null == urlTelemetry) {
            logger.d("initRetrofit: unexpected null urlTelemetry");
            return;
        }
        // Reached only when initClient returned early, for example on a null server URL.
        if (clientFallback == null) {
            logger.d("initRetrofit: unexpected null client");
            return;
        }

        if (null == getBuiltServerUrl()) {
            logger.d("initRetrofit: unexpected null built server url");
        }

        //create the fixed local retrofit objects
        servicesFallback.clear();
        // Services created from the previous Retrofit instances are dropped from the cache before
        // the fallback instances are rebuilt.
        retrofitsFallback = createClientRetrofits(clientFallback);
        if (null != retrofitsFallback)
        {
            // Registered from the telemetry instance, so getServiceFallback returns this service
            // for IRestApiTelemetry instead of creating one on the REST API base URL.
            servicesFallback.put(IRestApiTelemetry.class, retrofitsFallback.telemetry.create(IRestApiTelemetry.class));
        }

        //create others
        retrofitIdentifyWithAuthenticator = createInternalRetrofit("builderIdentifyWithAuthenticator"
                , true
                , false);

        // Neither the authenticator nor the authorization handling is added to this client.
        retrofitIdentifyWithoutAuthenticator = createInternalRetrofit("builderIdentifyWithoutAuthenticator"
                , false
                , false);

        // Authorization handling only, with no authenticator; this instance backs the identified
        // service.
        retrofitIdentified = createInternalRetrofit("builderIdentifyWithoutAuthenticator"
                , false
                , true);
    }

    /**
     * Hands the authentication services to the token response provider
     */
    private void initService() {
        // If any instance is missing, the provider receives no services and keeps whatever it had
        // before.
        if (null == retrofitIdentifyWithAuthenticator
                || null == retrofitIdentifyWithoutAuthenticator
                || null == retrofitIdentified) {
            logger.d("initService: unexpected null retrofit items");
            return;
        }
        final Retrofit identifyWithAuthent = retrofitIdentifyWithAuthenticator;
        final Retrofit identifyWithoutAuthent = retrofitIdentifyWithoutAuthenticator;
        final Retrofit identified = retrofitIdentified;

        // Both login services share one interface but run on different clients, one with the
        // authenticator and one without; the identified service runs on the client with
        // authorization.
        tokenResponseProvider
                .initService(identifyWithAuthent.<IAuthentServiceLogin>create(IAuthentServiceLogin.class)
                        , identifyWithoutAuthent.<IAuthentServiceLogin>create(IAuthentServiceLogin.class)
                        , identified.<IAuthentServiceIdentified>create(IAuthentServiceIdentified.class));
    }

    /**
     * Chains three steps: fetch an optional push token, ask the provider to retrieve a token, then
     * save the returned id and login cookie. The promise resolves true on success; on any failure
     * it rejects and a CLOSED socket state event is posted.
     */
    public Promise<Boolean> identifyChain(final ParticipantInfo participantInfo) {
        if (!isInitialized())
            return Promise.reject(new IllegalStateException("Please initialize the SDK first using CalvofenSDK.initialize"));

        // The device identifier, device type and push token are set on this same object after
        // setUserInfo is called.
        UserInfoBody userInfo = new UserInfoBody(participantInfo.getName(), participantInfo.getExternalId()
                , participantInfo.getAvatarUrl(), environment_holder.getVersionName());

        tokenResponseProvider.setUserInfo(userInfo);

        CalvofenPreferences.setExternalUserInfo(participantInfo);

        userInfo.deviceIdentifier = CalvofenPreferences.deviceIdentifier();
        userInfo.deviceType = DeviceType.ANDROID;

        //create the promise to get with the async call
        return new Promise<>(solve -> {
            //do a first call to get the notification token

            getNotificationToken().then((result) -> {
                //set the token for the future logins
                userInfo.devicePushToken = result;
            }).then(tokenResponseProvider.retrieve())
                    .then((result) -> {
                        // at this point the login is ok and the access token has been set
                        if (null == result) {
                            // A null result takes the error path below, which posts the CLOSED
                            // event and rejects.
                            throw new IdentifyUserTokenException("The token is empty");
                        } else {
                            logger.d("Successful login with id " + result.getId());

                            CalvofenPreferences.setId(result.getId());
                            // The user token is saved as the login cookie first, then replaced by
                            // the first cookie in the jar for the server URL if the jar has any.
                            CalvofenPreferences.saveLoginCookie(result.getUserToken());

                            final List<Cookie> cookies = cookieJar.getCookies(getBuiltServerUrl());
                            if (null != cookies && cookies.size() > 0) {
                                CalvofenPreferences.saveLoginCookie(cookies.get(0).toString());
                            }

                            solve.resolve(true);
                        }
                    }).error(throwable -> {
                        // Posted for every failure in the chain, including a failed login and the
                        // empty token case above.
                        EventBus.getDefault().post(new SocketStateChangeCommsEvent(WebSocketState.CLOSED));
                        Promise.reject(solve, throwable);
                    });
        });
    }

    /**
     * Never rejects: it resolves null when no provider is registered, when upload is not allowed
     * or when fetching the token fails, so login goes ahead without a push token.
     */
    private Promise<String> getNotificationToken() {
        return new Promise<>(solver -> {
            INotificationTokenProvider provider = NotificationTokenHolderFactory.provider;

            if (null != provider && provider.isTokenUploadAllowed()) {
                provider.getToken()
                        .then(result -> {
                            logger.d("onCall: notification token obtained");
                            solver.resolve(result);
                        })
                        .error(error -> {
                            logger.d("onCall: notification token error");
                            solver.resolve(null);
                        });
            } else {
                solver.resolve(null);
            }
        });
    }

    /**
     * Checks the provider as well as the holder, because init can store a holder without creating
     * a provider.
     */
    public Promise<Boolean> update(String externalId, String nameId, String photo) {
        TokenResponseProvider provider = tokenResponseProvider;
        if (!isInitialized() || null == provider)
            return Promise.reject(new IllegalStateException("Please initialize the SDK first using CalvofenSDK.initialize"));
        return provider.update(externalId, nameId, photo);
    }

    /**
     * The participant session is cleaned on both success and failure, then the provider's result
     * or error is passed on unchanged.
     */
    public Promise<Boolean> logout(String sessionParticipantId) {
        if (!isInitialized())
            return Promise.reject(new IllegalStateException("Please initialize the SDK first using CalvofenSDK.initialize"));

        return new Promise<>(promise -> {
            tokenResponseProvider.logout()
                    .then((result) -> {
                        cleanParticipantSession(sessionParticipantId);

                        promise.resolve(result);
                    })
                    .error(e -> {
                        cleanParticipantSession(sessionParticipantId);

                        promise.reject(e);
                    });
        });
    }

    /**
     * Returns only the access_token field of the provider's token response, or null when the
     * provider or the response is missing.
     */
    String getTokenResponse() {
        if (null == tokenResponseProvider)
            return null;

        return Opt.of(tokenResponseProvider.getTokenResponse()).then(input -> input.access_token).orNull();
    }

    String getToken() {
        if (null == tokenResponseProvider)
            return null;

        return tokenResponseProvider.getToken();
    }

    public String getJwtToken() {
        if (null == tokenResponseProvider)
            return null;

        return tokenResponseProvider.getJwtToken();
    }

    public void resetCalvofenHttp() {
        if (null == tokenResponseProvider)
            return;

        tokenResponseProvider.resetCalvofenHttp();
    }

    public void cleanParticipantSession(String sessionParticipantId) {
        if (null == tokenResponseProvider)
            return;

        tokenResponseProvider.cleanUserSession(sessionParticipantId);
    }

    /**
     * Returns null before init even if the environment has a URL, so the null checks in the
     * builders also catch an uninitialized state.
     */
    String getBuiltServerUrl() {
        if (!isInitialized())
            return null;

        return environment_holder.getServerUrl();
    }

    private String getBuiltTelemetryServerUrl()
    {
        if (!isInitialized())
            return null;

        return environment_holder.getTelemetryServerUrl();
    }

    /**
     * If the provider supplies a non-empty socket URL, the environment's suffix is appended to it;
     * otherwise the environment's full socket URL is used.
     */
    public String getSocketUrl() {
        if (!isInitialized())
            return null;

        String resolver = tokenResponseProvider.getSocketUrl();
        if (StringUtils.isEmpty(resolver)) {
            return environment_holder.getSocketUrl();
        } else {
            return resolver + environment_holder.getSocketUrlSuffixOnly();
        }
    }

    /**
     * Cache of Retrofit service instances keyed by interface class; initRetrofit clears it and
     * pre-registers the telemetry service.
     */
    private HashMap<Class, Object> servicesFallback = new HashMap<>();

    /**
     * Returns null before init or when the fallback Retrofit instances could not be built.
     * Otherwise it returns the cached service, or creates one on the REST API instance and caches
     * it.
     */
    public <RETROFIT_SERVICE_KLASS> RETROFIT_SERVICE_KLASS getServiceFallback(Class<RETROFIT_SERVICE_KLASS> retrofitServiceKlass) {
        if (!isInitialized() || null == retrofitsFallback || null == retrofitsFallback.restapi)
            return null;

        if (servicesFallback.containsKey(retrofitServiceKlass)) {
            Object known = servicesFallback.get(retrofitServiceKlass);
            if (null != known) {
                return (RETROFIT_SERVICE_KLASS) known;
            }
        }

        Object service = retrofitsFallback.restapi.create(retrofitServiceKlass);
        servicesFallback.put(retrofitServiceKlass, service);
        return (RETROFIT_SERVICE_KLASS) service;
    }

    @Override
    public void onException(Throwable exception) {
        // Failures reported by the token providers are only printed here; they are not passed on
        // to callers.
        exception.printStackTrace();
    }

    public void registerTokenExpirationListener(final TokenExpirationListener tokenExpirationListener) {
        if (null == tokenResponseProvider)
            return;

        tokenResponseProvider.registerTokenExpirationListener(tokenExpirationListener);
    }

    /**
     * Null until initClient has built the default client.
     */
    public OkHttpClient getClientFallback() {
        return clientFallback;
    }

    /**
     * Only shows that init received a holder; the clients and Retrofit instances may still be null
     * if URLs were missing.
     */
    public boolean isInitialized()
    {
        return null != holder;
    }
}
