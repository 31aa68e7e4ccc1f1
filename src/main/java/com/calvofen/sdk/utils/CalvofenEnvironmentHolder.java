/*
 * Computes every server URL on demand. Nothing is cached, so a system property set later takes
 * effect at the next call. Each getter first asks override(), and only when that returns null does
 * it build a production host from the service name and the current region. The socket URL has its
 * own property, which is checked before the shared one.
 */
package com.calvofen.sdk.utils;

import android.content.Context;

/**
 * The default environment. Every host the SDK talks to is decided here.
 * <p>
 * One setting points them all elsewhere: the system property {@value #SERVER_PROPERTY} gives the
 * REST base URL (telemetry and the RTS director use it too), and the comms websocket is then
 * found on the same host and port under {@value #SOCKET_PATH}, unless
 * {@value #SOCKET_PROPERTY} names it. Without the setting, the production hosts stand, one per
 * region.
 */
public class CalvofenEnvironmentHolder extends AbstractCalvofenEnvironmentHolder {

    public static final String SERVER_PROPERTY = "calvofen.sdk.server";
    public static final String SOCKET_PROPERTY = "calvofen.sdk.socket";

    static final String SOCKET_PATH = "/v1/session/websocket";

    private static final String PRODUCTION_DOMAIN = "sdk-vendor.example";

    private final Context context;

    public CalvofenEnvironmentHolder(Context context) {
        // The application context is kept rather than the given one, so the holder does not retain
        // a shorter-lived context; a null context stays null.
        this.context = null != context ? context.getApplicationContext() : null;
    }

    /**
     * "api" gives https://api.sdk-vendor.example/ without a region and
     * https://api-eu.sdk-vendor.example/ for the region "eu".
     */
    private String productionHost(String service) {
        String region = getRegion();
        String host = StringUtils.isEmpty(region) ? service : service + "-" + region.toLowerCase();
        return host + "." + PRODUCTION_DOMAIN;
    }

    private static String override() {
        String server = System.getProperty(SERVER_PROPERTY);
        if (StringUtils.isEmpty(server)) return null;
        // Ensures the trailing slash that the base URLs promise, so a value without one gains it.
        // An empty or absent property yields null.
        return server.endsWith("/") ? server : server + "/";
    }

    @Override
    public String getServerUrl() {
        String server = override();
        return null != server ? server : "https://" + productionHost("api") + "/";
    }

    @Override
    public String getTelemetryServerUrl() {
        String server = override();
        return null != server ? server : "https://" + productionHost("telemetry") + "/";
    }

    @Override
    public String getRtsServerUrl() {
        String server = override();
        return null != server ? server : "https://" + productionHost("director") + "/";
    }

    @Override
    public String getSocketUrl() {
        String socket = System.getProperty(SOCKET_PROPERTY);
        if (!StringUtils.isEmpty(socket)) return socket;

        String server = override();
        if (null != server) {
            // http://host:port/ becomes ws://host:port/v1/session/websocket
            String base = server.replaceFirst("^http", "ws");
            // The trailing slash is cut before SOCKET_PATH, which starts with its own slash, so
            // the result has a single slash at the join.
            return base.substring(0, base.length() - 1) + SOCKET_PATH;
        }
        return "wss://" + productionHost("session") + SOCKET_PATH;
    }

    @Override
    public String getSocketUrlSuffixOnly() {
        return SOCKET_PATH;
    }

    public Context getContext() {
        return context;
    }
}
