/*
 * A success event whose type is its class name, with a message about the closed session.
 */
package com.calvofen.sdk.events.sdk;

import com.calvofen.sdk.events.SuccessEvent;

/**
 * Posted when the session is closed.
 */
public class SdkLogoutSuccessEvent extends SuccessEvent {
    public final String message;

    public SdkLogoutSuccessEvent(String message) {
        this.message = message;
    }
}
