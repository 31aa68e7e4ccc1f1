/*
 * Jackson target listing the invited participants, each an SdkParticipant extended with its set of
 * ConferencePermission values.
 */
package com.calvofen.sdk.events.sdk;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.calvofen.sdk.json.ConferencePermission;
import com.calvofen.sdk.models.v1.SdkParticipant;

import java.util.List;
import java.util.Set;

/**
 * The participants invited to a conference, with the permissions each was given.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ConferenceParticipantsInvitedResult {

    /**
     * An invited participant and its permissions.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class InvitedParticipant extends SdkParticipant {
        /**
         * A set, so a permission repeated in the JSON counts once; null when the key is absent.
         */
        public Set<ConferencePermission> permissions;
    }

    public String conferenceId;
    public String conferenceAlias;
    public List<InvitedParticipant> participants;
}
