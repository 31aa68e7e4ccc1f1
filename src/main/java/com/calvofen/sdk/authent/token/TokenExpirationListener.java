/*
 * Callback with no arguments and no result, used for expiry notices.
 */
package com.calvofen.sdk.authent.token;

/**
 * Told, on the main thread, that the access token expired and could not be refreshed.
 */
public interface TokenExpirationListener {
    void onTokenExpiration();
}
