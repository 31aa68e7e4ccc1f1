/*
 * An error event whose only content is the failure message it is given.
 */
package com.calvofen.sdk.events;

/**
 * Posted when switching between the front and back cameras failed.
 */
public class CameraSwitchErrorEvent extends ErrorEvent {
    public CameraSwitchErrorEvent(String message) {
        super(message);
    }
}
