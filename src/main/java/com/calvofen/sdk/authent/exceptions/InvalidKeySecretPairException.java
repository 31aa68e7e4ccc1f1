/*
 * Checked, message-only; KeySecretThroughOAuthTokenResponseProvider throws it for 400 or 401
 * answers.
 */
package com.calvofen.sdk.authent.exceptions;

/**
 * The server refused the consumer key and secret; retrying with them cannot succeed.
 */
public class InvalidKeySecretPairException extends Exception {
    public InvalidKeySecretPairException(String message) {
        super(message);
    }
}
