/*
 * Names the missing permission both in a typed field and in the message, for example "Permission
 * refused: MICROPHONE", the only value the enum has.
 */
package com.calvofen.sdk.events.error;

import com.calvofen.sdk.events.ErrorEvent;

/**
 * Posted when the SDK needs an Android permission the application does not hold.
 */
public class PermissionRefusedEvent extends ErrorEvent {
    public enum Permission {
        MICROPHONE
    }

    public final Permission permission;

    public PermissionRefusedEvent(Permission permission) {
        super("Permission refused: " + permission);
        this.permission = permission;
    }
}
