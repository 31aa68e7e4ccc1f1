/*
 * Jackson-mapped pairing of an invited participant with the set of conference permissions granted
 * to them; unknown JSON properties are ignored.
 */
package com.calvofen.sdk.json;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.Set;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ParticipantInvited {
    private ParticipantInfo participant;
    /**
     * Stays null until setPermissions is called, since the constructor sets only the participant.
     */
    private Set<ConferencePermission> permissions;

    public ParticipantInvited(ParticipantInfo participant) {
        this.participant = participant;
    }

    public ParticipantInfo getParticipant() {
        return participant;
    }

    public Set<ConferencePermission> getPermissions() {
        return permissions;
    }

    public void setParticipant(ParticipantInfo participant) {
        this.participant = participant;
    }

    public void setPermissions(Set<ConferencePermission> permissions) {
        this.permissions = permissions;
    }
}
