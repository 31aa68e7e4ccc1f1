/*
 * Pairs a participant with the set of permissions to give it, in two final public fields.
 */
package com.calvofen.sdk.models;

import com.calvofen.sdk.json.ConferencePermission;

import java.util.Set;

/**
 * The permissions to give a participant of the current conference.
 */
public class ParticipantPermissions {
    public final Participant participant;
    /**
     * Stored as passed, without copying, so later changes to the caller's set show here.
     */
    public final Set<ConferencePermission> permissions;

    public ParticipantPermissions(Participant participant, Set<ConferencePermission> permissions) {
        this.participant = participant;
        this.permissions = permissions;
    }
}
