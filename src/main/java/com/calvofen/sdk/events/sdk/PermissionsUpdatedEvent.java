/*
 * Carries the whole new permission set, not the change, stored as passed without a copy.
 */
package com.calvofen.sdk.events.sdk;

import com.calvofen.sdk.json.ConferencePermission;

import java.util.Set;

/**
 * Posted when the local participant's permissions in the current conference changed.
 */
public class PermissionsUpdatedEvent {
    public final Set<ConferencePermission> permissions;

    public PermissionsUpdatedEvent(Set<ConferencePermission> permissions) {
        this.permissions = permissions;
    }
}
