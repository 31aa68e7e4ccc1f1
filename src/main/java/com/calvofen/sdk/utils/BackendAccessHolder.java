/*
 * Immutable value that carries both forms of credentials side by side. The constructor stores all
 * four fields as given, with no check, so either pair may be null, and no field changes
 * afterwards.
 */
package com.calvofen.sdk.utils;

import com.calvofen.sdk.authent.token.RefreshTokenCallback;

/**
 * The credentials the SDK was initialized with: a consumer key and secret, or an access token and
 * the application's callback that refreshes it.
 */
public class BackendAccessHolder {
    public final String consumerKey;
    public final String consumerSecret;
    public final String tokenAccess;
    public final RefreshTokenCallback tokenRefresh;

    public BackendAccessHolder(String consumerKey, String consumerSecret, String tokenAccess, RefreshTokenCallback tokenRefresh) {
        this.consumerKey = consumerKey;
        this.consumerSecret = consumerSecret;
        this.tokenAccess = tokenAccess;
        this.tokenRefresh = tokenRefresh;
    }
}
