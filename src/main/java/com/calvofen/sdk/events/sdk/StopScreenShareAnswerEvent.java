/*
 * Plain holder outside the BaseEvent hierarchy, carrying only the outcome flag.
 */
package com.calvofen.sdk.events.sdk;

/**
 * Posted when a screen share stop ends; isSuccess tells whether it stopped.
 */
public class StopScreenShareAnswerEvent {
    public final boolean isSuccess;

    public StopScreenShareAnswerEvent(boolean isSuccess) {
        this.isSuccess = isSuccess;
    }
}
