/*
 * An ErrorEvent holding only the message that explains why logout failed.
 */
package com.calvofen.sdk.events.error;

import com.calvofen.sdk.events.ErrorEvent;

/**
 * Posted when closing the session failed.
 */
public class SdkLogoutErrorEvent extends ErrorEvent {
    public SdkLogoutErrorEvent(String message) {
        super(message);
    }
}
