/*
 * Lets the application hand the SDK a replacement access token as a plain string.
 */
package com.calvofen.sdk.authent.token;

/**
 * Supplied by the application that authenticates with its own tokens: asked, on an SDK thread,
 * for a fresh access token when the current one expires or is refused. Null or "" means none.
 */
public interface RefreshTokenCallback {
    String onRefreshToken();
}
