/*
 * Bundles the dependencies that the services shown here receive when they are built: the
 * application context, event bus, logger, HTTP clients, environment holder, conference information
 * holder, spatial audio provider, service provider and a shared media promise queue. The
 * screen-share and sensor services read the context through the package-private getter. The
 * constructor only stores its arguments, and the initialized flag starts false and can only be set
 * to true.
 */
package com.calvofen.sdk.services;

import android.content.Context;

import com.calvofen.promise.PromiseQueue;
import com.calvofen.sdk.logger.AndroidLogger;
import com.calvofen.sdk.services.conference.SpatialAudioProvider;
import com.calvofen.sdk.services.conference.information.ConferenceInformationHolder;
import com.calvofen.sdk.utils.AbstractCalvofenEnvironmentHolder;
import com.calvofen.sdk.utils.SdkServiceProvider;

import org.greenrobot.eventbus.EventBus;

public class SdkEnvironmentHolder {
    private Context context;
    private EventBus eventBus;

    public final CalvofenHttp calvofenHttp;
    public final RtsHttp rtsHttp;
    public final AbstractCalvofenEnvironmentHolder calvofenEnvironmentHolder;
    public final ConferenceInformationHolder conferenceInformationHolder;
    public final SpatialAudioProvider spatialAudioProvider;
    public final PromiseQueue sharedMediaPromiseQueue;

    public final AndroidLogger androidLogger;

    /**
     * No method of this class resets this flag to false.
     */
    private boolean initialized;

    public final SdkServiceProvider<AbstractCalvofenService> sdkServiceProvider;

    public SdkEnvironmentHolder(Context applicationContext, EventBus eventBus, AndroidLogger androidLogger, CalvofenHttp calvofenHttp, RtsHttp rtsHttp, AbstractCalvofenEnvironmentHolder abstractCalvofenEnvironmentHolder, ConferenceInformationHolder conferenceInformationHolder, SpatialAudioProvider spatialAudioProvider, SdkServiceProvider<AbstractCalvofenService> sdkServiceProvider, PromiseQueue sharedMediaPromiseQueue) {
        this.context = applicationContext;
        this.eventBus = eventBus;
        this.androidLogger = androidLogger;
        this.calvofenHttp = calvofenHttp;
        this.rtsHttp = rtsHttp;
        this.calvofenEnvironmentHolder = abstractCalvofenEnvironmentHolder;
        this.conferenceInformationHolder = conferenceInformationHolder;
        this.spatialAudioProvider = spatialAudioProvider;
        this.sdkServiceProvider = sdkServiceProvider;
        this.sharedMediaPromiseQueue = sharedMediaPromiseQueue;
    }

    /**
     * Package-private like getEventBus, so only classes in this package, such as the services, can
     * read the context.
     */
    Context getApplicationContext() {
        return context;
    }

    EventBus getEventBus() {
        return eventBus;
    }

    public boolean isInitialized() {
        return initialized;
    }

    public void setInitialized() {
        this.initialized = true;
    }
}
