/*
 * Single callback; the token providers call it before rethrowing a failure.
 */
package com.calvofen.sdk.authent.exceptions;

/**
 * Told of the errors met while authenticating.
 */
public interface AuthentExceptionListener {
    void onException(Throwable exception);
}
