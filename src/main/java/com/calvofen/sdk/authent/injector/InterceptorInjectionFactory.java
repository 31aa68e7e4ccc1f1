/*
 * Process-wide registry, reached through the static instance, of the OkHttp interceptors that the
 * SDK's client builders add.
 */
package com.calvofen.sdk.authent.injector;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.Interceptor;

/**
 * Interceptors the application adds to every HTTP client the SDK builds (clients built later
 * only).
 */
public final class InterceptorInjectionFactory {
    public static final InterceptorInjectionFactory instance = new InterceptorInjectionFactory();

    private final CopyOnWriteArrayList<Interceptor> interceptors = new CopyOnWriteArrayList<>();

    private InterceptorInjectionFactory() {
    }

    public void register(Interceptor interceptor) {
        // Null and already registered interceptors, compared by equals, are ignored, so
        // registering one twice adds it once.
        if (null != interceptor && !interceptors.contains(interceptor)) interceptors.add(interceptor);
    }

    /**
     * A copy of the registered interceptors, in registration order.
     */
    public List<Interceptor> interceptors() {
        // Copying lets callers iterate over or change the list without affecting the registry.
        return new ArrayList<>(interceptors);
    }
}
