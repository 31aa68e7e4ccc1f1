/*
 * Static helpers over participants. One builds a ParticipantInfo, falling back from the name to
 * the id, and one tells mixer participants apart by their type name.
 */
package com.calvofen.sdk.utils;

import com.calvofen.sdk.json.ParticipantInfo;
import com.calvofen.sdk.models.Participant;

public final class ParticipantUtils {

    private ParticipantUtils() {
    }

    /**
     * The info of a participant as the server described it. Without a name, the participant id
     * stands for it.
     */
    public static ParticipantInfo createParticipantInfo(String participantId, String name, String externalId, String avatarUrl) {
        // StringUtils.isEmpty treats null and "" alike, so for name "" and id "p1" the displayed
        // name is "p1".
        String displayed = StringUtils.isEmpty(name) ? participantId : name;
        return new ParticipantInfo(displayed, externalId, avatarUrl);
    }

    /**
     * True for the mixing participants the server adds (MIXER_*), which are not people.
     */
    public static boolean isMixer(Participant participant) {
        // A missing participant or a missing type counts as not a mixer, so the call never throws.
        if (null == participant || null == participant.participantType()) return false;
        // Matches on the enum constant's name prefix, so any constant whose name starts with MIXER
        // counts.
        return participant.participantType().name().startsWith("MIXER");
    }
}
