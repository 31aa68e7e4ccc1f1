/*
 * Checked exception that carries the missing permission, so callers can tell which one failed.
 */
package com.calvofen.sdk.exceptions;

import com.calvofen.sdk.json.ConferencePermission;

/**
 * Raised when the local participant lacks the permission an action needs.
 */
public class ConferencePermissionException extends Exception {
    public final ConferencePermission permission;

    public ConferencePermissionException(ConferencePermission permission) {
        // The message embeds the constant name, for example "Missing conference permission KICK".
        super("Missing conference permission " + permission);
        this.permission = permission;
    }
}
