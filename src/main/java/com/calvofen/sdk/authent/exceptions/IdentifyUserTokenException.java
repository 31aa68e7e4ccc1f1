/*
 * Checked exception carrying only its message; it adds no fields and no cause.
 */
package com.calvofen.sdk.authent.exceptions;

/**
 * The user could not be identified: the session answer carried no user token.
 */
public class IdentifyUserTokenException extends Exception {
    public IdentifyUserTokenException(String message) {
        super(message);
    }
}
