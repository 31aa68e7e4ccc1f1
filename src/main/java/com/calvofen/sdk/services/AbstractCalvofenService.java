/*
 * Gives every SDK service access to the shared environment: the bus, the HTTP layer, conference
 * information, the other services and REST clients. A REST client is chosen per conference when
 * the conference's information is known; otherwise the shared client is used. The base class also
 * offers a main-thread handler, a named background thread, bus registration that tolerates
 * services without handlers, and error handling that turns any Throwable into a message.
 */
package com.calvofen.sdk.services;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.calvofen.promise.solve.ErrorPromise;
import com.calvofen.sdk.authent.models.BackendErrorException;
import com.calvofen.sdk.logger.CalvofenLogger;
import com.calvofen.sdk.services.conference.information.ConferenceInformation;
import com.calvofen.sdk.services.conference.information.ConferenceInformationHolder;
import com.calvofen.sdk.utils.handlers.Handlers;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.EventBusException;

/**
 * Base of the SDK services: the shared environment, the other services, and the REST services
 * (Retrofit) the service calls.
 */
public abstract class AbstractCalvofenService {
    /**
     * Every service passes this same name to Handlers.forThread.
     */
    private static final String BACKGROUND_THREAD = "SDK_BACKGROUND_THREAD";

    /**
     * Tagged with the name of the runtime subclass, so the logs show which service wrote them.
     */
    private final CalvofenLogger serviceLogger = new CalvofenLogger(getClass().getSimpleName());

    private final SdkEnvironmentHolder sdkEnvironmentHolder;

    protected final Context context;

    /**
     * Handler of the main thread, for this service's delayed work.
     */
    protected final Handler handler;

    protected AbstractCalvofenService(SdkEnvironmentHolder sdkEnvironmentHolder) {
        this.sdkEnvironmentHolder = sdkEnvironmentHolder;
        this.context = sdkEnvironmentHolder.getApplicationContext();
        // Each service creates its own handler on the main looper, so work posted through it runs
        // on the UI thread.
        this.handler = new Handler(Looper.getMainLooper());
    }

    protected SdkEnvironmentHolder getSdkEnvironmentHolder() {
        return sdkEnvironmentHolder;
    }

    protected EventBus getEventBus() {
        return sdkEnvironmentHolder.getEventBus();
    }

    protected CalvofenHttp getCalvofenHttp() {
        return sdkEnvironmentHolder.calvofenHttp;
    }

    protected ConferenceInformationHolder getConferenceInformationHolder() {
        return sdkEnvironmentHolder.conferenceInformationHolder;
    }

    /**
     * The OAuth access token of the SDK, null before authentication.
     */
    protected String getAccessToken() {
        return getCalvofenHttp().getTokenResponse();
    }

    /**
     * Another SDK service, null if it is not (or not yet) registered.
     */
    protected <T extends AbstractCalvofenService> T getSDKService(Class<T> klass) {
        // Goes through the SDK's provider, so during SDK construction a service registered later
        // is not found yet.
        return sdkEnvironmentHolder.sdkServiceProvider.getService(klass);
    }

    /**
     * A REST service on the shared client, null before the SDK is initialized.
     */
    protected <T> T getWebService(Class<T> klass) {
        return getCalvofenHttp().getServiceFallback(klass);
    }

    /**
     * A REST service whose requests carry the access token of the given conference.
     */
    protected <T> T getWebService(Class<T> klass, ConferenceInformation information) {
        // Without conference information the shared client is used.
        if (null == information) return getWebService(klass);
        // The conference information holder supplies the client for this conference, built on the
        // shared HTTP layer.
        return getConferenceInformationHolder().getService(getCalvofenHttp(), information, klass);
    }

    /**
     * A REST service for the current conference of the conference service.
     */
    protected <T> T getWebService(Class<T> klass, ConferenceService conferenceService) {
        // A null service and a service with no current conference both fall back to the shared
        // client.
        ConferenceInformation information = null != conferenceService ? conferenceService.getCurrentConferenceInformation() : null;
        return getWebService(klass, information);
    }

    /**
     * Registers this service on the SDK bus; a service without any event handler is left out.
     */
    protected void registerEventBus() {
        EventBus bus = getEventBus();
        // Skipping an instance that is already registered avoids the exception EventBus throws on
        // a second registration.
        if (bus.isRegistered(this)) return;
        try {
            bus.register(this);
        } catch (EventBusException e) {
            // EventBus throws when the class has no @Subscribe method; that case is only logged,
            // and the service stays off the bus.
            serviceLogger.d("registerEventBus: no event handler in " + getClass().getSimpleName());
        }
    }

    /**
     * Runs the work on the SDK's background thread.
     */
    public void postBackground(Runnable runnable) {
        // The runnable is queued, not run at once, even when posted from that thread itself.
        Handlers.forThread(BACKGROUND_THREAD).post(runnable);
    }

    /**
     * The message to report for an error: a server error's description when it gave one.
     */
    protected String handleError(Throwable error) {
        if (null == error) return "Unknown error";
        // A backend error with a description gives that description instead of the exception's
        // text.
        if (error instanceof BackendErrorException) {
            BackendErrorException backend = (BackendErrorException) error;
            if (null != backend.backendError && null != backend.backendError.errorDescription) {
                return backend.backendError.errorDescription;
            }
        }
        // Otherwise the exception's message is used, or its class name when it has none; for
        // example, a NullPointerException without a message gives "NullPointerException".
        return null != error.getMessage() ? error.getMessage() : error.getClass().getSimpleName();
    }

    /**
     * Error handler for calls whose failure is only to be logged.
     */
    protected ErrorPromise manageError() {
        // The returned handler logs the subclass name, the message from handleError and the full
        // throwable at error level.
        return error -> serviceLogger.e("Error in " + getClass().getSimpleName() + ": " + handleError(error), error);
    }
}
