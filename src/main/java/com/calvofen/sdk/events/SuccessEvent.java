/*
 * Subclasses get distinct types without code, for example SdkLogoutSuccessEvent reports
 * "SdkLogoutSuccessEvent".
 */
package com.calvofen.sdk.events;

/**
 * An event reporting that something went through; its type is its class name.
 */
public class SuccessEvent extends BaseEvent {
    public SuccessEvent() {
    }

    @Override
    public String getType() {
        return getClass().getSimpleName();
    }
}
