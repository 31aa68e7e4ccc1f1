/*
 * Wraps a raw access token string and lazily decodes its JWT payload into an AccessTokenBody using
 * one shared Jackson mapper. The string is kept as given, and the body is computed once and
 * cached, a failed decode included.
 */
package com.calvofen.sdk.authent.token;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.nio.charset.StandardCharsets;

/**
 * A JWT access token and its decoded claims. A token that is not a JWT has no body.
 */
public class AccessToken {
    /**
     * Shared by all instances; claims the body class does not know are skipped rather than failing
     * the decode.
     */
    private static final ObjectMapper mapper = new ObjectMapper()
            .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

    private final String token;
    private AccessTokenBody body;
    /**
     * Set on the first getBody call whatever the outcome, so a token that gave no body is never
     * decoded again.
     */
    private boolean decoded;

    public AccessToken(String token) {
        this.token = token;
    }

    public String getTokenString() {
        return token;
    }

    /**
     * The claims of the token (second part of the JWT, base64url JSON), decoded on first use.
     */
    public synchronized AccessTokenBody getBody() {
        if (!decoded) {
            decoded = true;
            body = decode(token);
        }
        return body;
    }

    private static AccessTokenBody decode(String jwt) {
        if (null == jwt) return null;
        // For "a.b.c", parts[1] is "b", the payload; a string without a dot gives a single part
        // and no body.
        String[] parts = jwt.split("\\.");
        if (parts.length < 2) return null;
        try {
            // Standard base64 characters are mapped to the URL alphabet and padding is dropped, so
            // payloads in either form decode; any decoding or JSON error lands in the catch and
            // yields null.
            byte[] json = java.util.Base64.getUrlDecoder().decode(parts[1].replace('+', '-').replace('/', '_').replace("=", ""));
            return mapper.readValue(new String(json, StandardCharsets.UTF_8), AccessTokenBody.class);
        } catch (Exception e) {
            return null;
        }
    }
}
