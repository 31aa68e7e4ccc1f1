/*
 * Wraps an application-supplied token. The constructor hands it to the base class as the current
 * access token, and each refresh calls the RefreshTokenCallback and wraps the string it returns in
 * a TokenResponse.
 */
package com.calvofen.sdk.authent;

import com.calvofen.sdk.authent.exceptions.AuthentExceptionListener;
import com.calvofen.sdk.authent.models.TokenResponse;
import com.calvofen.sdk.authent.token.RefreshTokenCallback;
import com.calvofen.sdk.authent.token.TokenResponseProvider;
import com.calvofen.sdk.utils.StringUtils;

import okhttp3.Request;

/**
 * Uses the access token the application gave, and asks the application's callback for a new one
 * whenever it has to be refreshed.
 */
public class OAuthTokenResponseProvider extends TokenResponseProvider {
    private final RefreshTokenCallback refreshTokenCallback;

    public OAuthTokenResponseProvider(String accessToken, RefreshTokenCallback refreshTokenCallback, String versionName,
                                      AuthentExceptionListener exceptionListener) {
        super(versionName, exceptionListener, accessToken);
        this.refreshTokenCallback = refreshTokenCallback;
    }

    /**
     * Null when the application has no new token to give.
     */
    @Override
    public TokenResponse refreshTokenResponse(boolean mainAuthentication) throws Throwable {
        String token;
        try {
            // An exception from the callback is reported to the listener and then rethrown
            // unchanged, so the caller still sees the failure.
            token = refreshTokenCallback.onRefreshToken();
        } catch (Throwable throwable) {
            exceptionListener.onException(throwable);
            throw throwable;
        }
        // When StringUtils.isEmpty accepts the token, no TokenResponse is built and null is
        // returned instead.
        if (StringUtils.isEmpty(token)) {
            log("refreshTokenResponse: the application gave no token");
            return null;
        }
        return new TokenResponse(token);
    }

    /**
     * The application's token travels as the Bearer header the base class sets; there is no
     * other credential to add.
     */
    @Override
    protected Request.Builder addHeader(Request.Builder builder) {
        return builder;
    }
}
