/*
 * Jackson fills these public fields directly; extra keys in the answer are ignored, and missing
 * keys leave the defaults, null or 0 for expires_in.
 */
package com.calvofen.sdk.authent.models;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * OAuth token answer. Field names follow the JSON keys.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class TokenResponse {
    public String access_token;
    public String refresh_token;
    public String token_type;
    public long expires_in;

    public TokenResponse() {
    }

    /**
     * Builds an answer holding only an access token; refresh_token and token_type stay null and
     * expires_in stays 0.
     */
    public TokenResponse(String accessToken) {
        this.access_token = accessToken;
    }

    @Override
    public String toString() {
        // the tokens themselves are not printed
        return "TokenResponse{access_token?=" + (null != access_token) + ", expires_in=" + expires_in + "}";
    }
}
