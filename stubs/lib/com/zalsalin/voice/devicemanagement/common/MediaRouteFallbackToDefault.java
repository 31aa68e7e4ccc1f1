// Stand-in for the maker's com.zalsalin.voice.devicemanagement library: puts live audio back on the default media route.
package com.zalsalin.voice.devicemanagement.common;

import android.content.Context;
import android.media.MediaRouter;

import com.zalsalin.voice.devicemanagement.NLog;

/**
 * While observing, any live-audio media route other than the default one (a cast or remote
 * display route picked by the system) is replaced by the default route, so that call audio stays
 * on the device.
 */
public class MediaRouteFallbackToDefault {

    private static final String TAG = "MediaRouteFallback";

    private final MediaRouter router;
    private final NLog log;
    private boolean observing;

    private final MediaRouter.SimpleCallback callback = new MediaRouter.SimpleCallback() {
        @Override
        public void onRouteSelected(MediaRouter mediaRouter, int type, MediaRouter.RouteInfo info) {
            fallbackIfNeeded();
        }
    };

    public MediaRouteFallbackToDefault(Context context, NLog log) {
        this.router = (MediaRouter) context.getSystemService(Context.MEDIA_ROUTER_SERVICE);
        this.log = log;
    }

    public synchronized void startObserving() {
        if (observing || router == null) return;
        observing = true;
        router.addCallback(MediaRouter.ROUTE_TYPE_LIVE_AUDIO, callback);
        fallbackIfNeeded();
    }

    public synchronized void stopObserving() {
        if (!observing) return;
        observing = false;
        router.removeCallback(callback);
    }

    private void fallbackIfNeeded() {
        MediaRouter.RouteInfo selected = router.getSelectedRoute(MediaRouter.ROUTE_TYPE_LIVE_AUDIO);
        MediaRouter.RouteInfo fallback = router.getDefaultRoute();
        if (selected != null && fallback != null && selected != fallback) {
            log.i(TAG, "Media route " + selected.getName() + " replaced by the default route");
            router.selectRoute(MediaRouter.ROUTE_TYPE_LIVE_AUDIO, fallback);
        }
    }
}
