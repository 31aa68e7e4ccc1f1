/*
 * Lets a caller edit an OkHttp request builder, usually by adding headers, before the request goes
 * out.
 */
package com.calvofen.sdk.authent.injector;

import okhttp3.Request;

/**
 * Changes a request (headers mostly) before it is sent.
 */
public interface RequestInjection {
    void onRequest(Request.Builder request);
}
