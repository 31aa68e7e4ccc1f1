/*
 * Carries no data; its type alone is the signal to the application.
 */
package com.calvofen.sdk.services.screenshare;

/**
 * Posted so the application asks the user for the screen capture permission.
 */
public class RequestScreenSharePermissionEvent {
    public RequestScreenSharePermissionEvent() {
    }
}
