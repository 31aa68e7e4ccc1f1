/*
 * Fetches a client-credentials token by POSTing grant_type=client_credentials, with Basic
 * credentials, to serverUrl plus TOKEN_PATH, then parses the JSON answer into a TokenResponse. The
 * base class receives no initial access token, so the first token always comes from
 * refreshTokenResponse. Refused credentials are reported to the exception listener before being
 * thrown; other HTTP failures are only thrown.
 */
package com.calvofen.sdk.authent;

import com.calvofen.sdk.authent.exceptions.AuthentExceptionListener;
import com.calvofen.sdk.authent.exceptions.InvalidKeySecretPairException;
import com.calvofen.sdk.authent.models.TokenResponse;
import com.calvofen.sdk.authent.token.Authentication;
import com.calvofen.sdk.authent.token.TokenResponseProvider;
import com.calvofen.sdk.authent.user_agent.UserAgentHelper;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Gets the access token with the application's consumer key and secret (OAuth client
 * credentials, Basic authentication), from the REST server's token endpoint. The call is
 * synchronous: it runs on the refresh thread or in an interceptor.
 */
public class KeySecretThroughOAuthTokenResponseProvider extends TokenResponseProvider {
    private static final String TOKEN_PATH = "v1/oauth2/token";

    /**
     * Shared mapper that skips JSON fields TokenResponse does not declare, instead of failing on
     * them.
     */
    private static final ObjectMapper mapper = new ObjectMapper()
            .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

    private final String consumerKey;
    private final String consumerSecret;
    private final String versionName;
    private final String serverUrl;
    /**
     * 15-second read and write limits; the connect timeout is left at OkHttp's default.
     */
    private final OkHttpClient client = new OkHttpClient.Builder()
            .readTimeout(15, TimeUnit.SECONDS)
            .writeTimeout(15, TimeUnit.SECONDS)
            .build();

    public KeySecretThroughOAuthTokenResponseProvider(String consumerKey, String consumerSecret, String versionName,
                                                      String serverUrl, AuthentExceptionListener exceptionListener) {
        super(versionName, exceptionListener, null);
        this.consumerKey = consumerKey;
        this.consumerSecret = consumerSecret;
        this.versionName = versionName;
        // Ensures exactly one trailing slash: a url ending in "api" becomes "api/", so the token
        // path is appended as "api/v1/oauth2/token". Null stays null and makes every refresh fail.
        this.serverUrl = null != serverUrl && !serverUrl.endsWith("/") ? serverUrl + "/" : serverUrl;
    }

    /**
     * Asks a new access token. A 400/401 answer means the key/secret pair is refused, which no
     * retry can fix: InvalidKeySecretPairException. Other failures throw IOException.
     */
    @Override
    public TokenResponse refreshTokenResponse(boolean mainAuthentication) throws Throwable {
        // Fails before any network call when no server url was given.
        if (null == serverUrl) throw new IllegalStateException("No server url to authenticate against");

        Request.Builder builder = new Request.Builder()
                .url(serverUrl + TOKEN_PATH)
                .post(new FormBody.Builder().add("grant_type", "client_credentials").build());
        UserAgentHelper.setUserAgent(builder, versionName);
        // Added after the user agent, through this class's addHeader, so the request carries
        // exactly one Basic Authorization header.
        addHeader(builder);

        // try-with-resources closes the response on every path, including the ones that throw.
        try (Response response = client.newCall(builder.build()).execute()) {
            ResponseBody body = response.body();
            // The body is read before the status check; a missing body counts as an empty string.
            String content = null != body ? body.string() : "";
            // Only 400 and 401 mean refused credentials; a 403 or a 500, for example, falls
            // through to the IOException below.
            if (response.code() == 400 || response.code() == 401) {
                InvalidKeySecretPairException invalid = new InvalidKeySecretPairException("Invalid consumer key/secret: " + response.code());
                exceptionListener.onException(invalid);
                throw invalid;
            }
            if (!response.isSuccessful()) {
                throw new IOException("Token request failed with " + response.code());
            }
            // A 2xx body that is not valid JSON for TokenResponse makes readValue throw, and that
            // exception propagates to the caller.
            TokenResponse tokenResponse = mapper.readValue(content, TokenResponse.class);
            log("refreshTokenResponse: obtained " + tokenResponse);
            return tokenResponse;
        }
    }

    /**
     * The Basic credentials; a Bearer token, when there is one, replaces them afterwards.
     */
    @Override
    protected Request.Builder addHeader(Request.Builder builder) {
        // Removing the header first stops a second Authorization header from being added when the
        // same builder is reused.
        return builder.removeHeader(HEADER_NAME_AUTHORIZATION)
                .addHeader(HEADER_NAME_AUTHORIZATION, Authentication.basicAuthHeaderValue(consumerKey, consumerSecret));
    }
}
