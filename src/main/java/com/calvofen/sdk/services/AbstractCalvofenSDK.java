/*
 * Builds the SDK once per instance. It installs the Android logger and initialises preferences. It
 * then creates the shared SdkEnvironmentHolder and each service in turn, storing each one in a map
 * keyed by class. Services reach one another through a provider that reads this map, so while it
 * is being constructed, a service can only find those registered before it. internalInitialize
 * later hands the credentials to CalvofenHttp and marks the environment as initialised.
 */
package com.calvofen.sdk.services;

import android.content.Context;

import com.calvofen.promise.PromiseQueue;
import com.calvofen.sdk.authent.token.RefreshTokenCallback;
import com.calvofen.sdk.logger.AndroidLogger;
import com.calvofen.sdk.logger.CalvofenLogger;
import com.calvofen.sdk.preferences.CalvofenPreferences;
import com.calvofen.sdk.services.conference.SpatialAudioProvider;
import com.calvofen.sdk.services.conference.information.ConferenceInformationHolder;
import com.calvofen.sdk.utils.AbstractCalvofenEnvironmentHolder;
import com.calvofen.sdk.utils.BackendAccessHolder;
import com.calvofen.sdk.utils.SdkServiceProvider;

import java.util.LinkedHashMap;

import org.greenrobot.eventbus.EventBus;

/**
 * Builds the SDK: the shared environment (bus, HTTP layers, conference information, media queue)
 * and every service, each registered as soon as it is built so that the later ones can reach it.
 * initialize gives the HTTP layer its credentials.
 */
public abstract class AbstractCalvofenSDK {
    private final CalvofenLogger logger = new CalvofenLogger(AbstractCalvofenSDK.class.getSimpleName());

    /**
     * A LinkedHashMap keeps registration order; access to it goes through the synchronized
     * register and getServiceForKlass.
     */
    private final LinkedHashMap<Class<? extends AbstractCalvofenService>, AbstractCalvofenService> services = new LinkedHashMap<>();
    private final AbstractCalvofenEnvironmentHolder environmentHolder;
    private final AndroidLogger androidLogger;
    private final SdkEnvironmentHolder sdkEnvironmentHolder;

    protected AbstractCalvofenSDK(Context context, AbstractCalvofenEnvironmentHolder environmentHolder) {
        // The application context is kept when there is one, so services do not hold the caller's
        // context; a null one makes the given context the fallback.
        Context applicationContext = null != context.getApplicationContext() ? context.getApplicationContext() : context;
        this.environmentHolder = environmentHolder;
        this.androidLogger = new AndroidLogger();
        // Set first, so that logging during the rest of construction goes through the Android
        // logger.
        CalvofenLogger.setLogger(androidLogger);

        // Done before any service is built, so no service runs before the preferences exist.
        CalvofenPreferences.init(applicationContext);

        // The provider defers to getServiceForKlass at call time, so a lookup finds every service
        // registered so far and returns null for one not yet registered.
        SdkServiceProvider<AbstractCalvofenService> provider = new SdkServiceProvider<AbstractCalvofenService>() {
            @Override
            public <K extends AbstractCalvofenService> K getService(Class<K> klass) {
                return getServiceForKlass(klass);
            }
        };

        // One environment is shared by every service: the default EventBus, two HTTP layers built
        // on the same environment holder, one conference information holder, one spatial audio
        // provider, the provider and a single PromiseQueue.
        this.sdkEnvironmentHolder = new SdkEnvironmentHolder(applicationContext,
                EventBus.getDefault(),
                androidLogger,
                new CalvofenHttp(environmentHolder),
                new RtsHttp(environmentHolder),
                environmentHolder,
                new ConferenceInformationHolder(),
                new SpatialAudioProvider(),
                provider,
                new PromiseQueue());

        // Dependency order: the conference service takes the session, media, audio, telemetry
        // and presentation services in its constructor; the sensors take the audio one.
        register(SessionService.class, new SessionService(sdkEnvironmentHolder));
        register(MediaDeviceService.class, new MediaDeviceService(sdkEnvironmentHolder));
        register(AudioService.class, new AudioService(sdkEnvironmentHolder));
        register(TelemetryService.class, new TelemetryService(sdkEnvironmentHolder));
        register(LocalStatsService.class, new LocalStatsService(sdkEnvironmentHolder));
        register(FilePresentationService.class, new FilePresentationService(sdkEnvironmentHolder));
        register(VideoPresentationService.class, new VideoPresentationService(sdkEnvironmentHolder));
        // Placed after the services it looks up in its constructor; moved earlier, it would get
        // null from those lookups.
        register(ConferenceService.class, new ConferenceService(sdkEnvironmentHolder));
        register(NotificationService.class, new NotificationService(sdkEnvironmentHolder));
        register(VideoService.class, new VideoService(sdkEnvironmentHolder));
        register(RecordingService.class, new RecordingService(sdkEnvironmentHolder));
        register(ScreenShareService.class, new ScreenShareService(sdkEnvironmentHolder));
        register(SensorsService.class, new SensorsService(sdkEnvironmentHolder));
        register(ChatService.class, new ChatService(sdkEnvironmentHolder));
        register(CommandService.class, new CommandService(sdkEnvironmentHolder));
    }

    private synchronized <T extends AbstractCalvofenService> void register(Class<T> klass, T service) {
        // Registering a class again replaces its service but keeps the original position in the
        // map.
        services.put(klass, service);
    }

    public synchronized <T extends AbstractCalvofenService> T getServiceForKlass(Class<T> klass) {
        // Class.cast turns a missing entry into null; the signature of register keeps the stored
        // value of the matching type, so the cast does not fail.
        return klass.cast(services.get(klass));
    }

    public AndroidLogger getAndroidLogger() {
        return androidLogger;
    }

    public boolean isInitialized() {
        // False until internalInitialize has run.
        return sdkEnvironmentHolder.isInitialized();
    }

    /**
     * Gives the credentials to the HTTP layer: a consumer key and secret, or an access token with
     * the application's refresh callback.
     */
    protected void internalInitialize(String consumerKey, String consumerSecret, String accessToken, RefreshTokenCallback refreshTokenCallback) {
        // Logs only which kind of credential was given, never its value; a null key is reported as
        // the access-token path.
        logger.d("internalInitialize: " + (null != consumerKey ? "key/secret" : "access token"));
        // Until this runs, getWebService in the services yields null.
        sdkEnvironmentHolder.calvofenHttp.init(new BackendAccessHolder(consumerKey, consumerSecret, accessToken, refreshTokenCallback));
        // Marked after init returns, so isInitialized becomes true only once the credentials are
        // in place.
        sdkEnvironmentHolder.setInitialized();
    }

    /**
     * Moves the SDK to the servers of another region; the HTTP clients are rebuilt.
     */
    protected void setRegion(String region) {
        // Delegated to the environment holder on which both HTTP layers were built.
        environmentHolder.setRegion(region);
    }
}
