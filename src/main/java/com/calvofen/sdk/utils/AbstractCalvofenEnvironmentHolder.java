/*
 * Base for the environment that supplies server URLs. It holds the current region and notifies
 * listeners when the region changes. Subclasses supply the URLs and may read getRegion to build
 * them. setRegion stores the new value first and then calls each registered callback
 * synchronously, on the caller's thread, passing this holder.
 */
package com.calvofen.sdk.utils;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Where the SDK's servers are: the REST API, telemetry, the comms websocket and the RTS director.
 * The URLs may depend on the region; a change of region is told to every registered callback so
 * that the HTTP clients are rebuilt against the new URLs.
 */
public abstract class AbstractCalvofenEnvironmentHolder {

    /**
     * Version of this SDK, sent in the User-Agent and the identify request.
     */
    public static final String SDK_VERSION_NAME = "3.11.0";

    /**
     * A copy-on-write list lets setRegion iterate while another thread registers; a callback added
     * during that iteration is not called for that change.
     */
    private final CopyOnWriteArrayList<Callback<AbstractCalvofenEnvironmentHolder>> regionCallbacks = new CopyOnWriteArrayList<>();

    private String region;

    /**
     * REST base URL, ending with "/".
     */
    public abstract String getServerUrl();

    /**
     * Telemetry base URL, ending with "/".
     */
    public abstract String getTelemetryServerUrl();

    /**
     * Full URL of the comms websocket.
     */
    public abstract String getSocketUrl();

    /**
     * Path appended to a websocket host given by the identify answer (wsUri).
     */
    public abstract String getSocketUrlSuffixOnly();

    /**
     * Base URL of the RTS director (stream subscription), ending with "/".
     */
    public abstract String getRtsServerUrl();

    public String getVersionName() {
        return SDK_VERSION_NAME;
    }

    public String getRegion() {
        return region;
    }

    /**
     * Changes the region; every registered callback is told, even when the URLs stay the same.
     */
    public void setRegion(String region) {
        this.region = region;
        for (Callback<AbstractCalvofenEnvironmentHolder> callback : regionCallbacks) {
            callback.apply(this);
        }
    }

    public void register(Callback<AbstractCalvofenEnvironmentHolder> callback) {
        // Null callbacks, and callbacks equal to one already registered, are ignored, so each
        // callback is notified once per change.
        if (null != callback && !regionCallbacks.contains(callback)) regionCallbacks.add(callback);
    }
}
