/*
 * Plain holder outside the BaseEvent hierarchy, carrying only the outcome flag.
 */
package com.calvofen.sdk.events.sdk;

/**
 * Posted when a screen share start ends; isSuccess is false when it could not start.
 */
public class StartScreenShareAnswerEvent {
    public final boolean isSuccess;

    public StartScreenShareAnswerEvent(boolean isSuccess) {
        this.isSuccess = isSuccess;
    }
}
