/*
 * Immutable request body; both lists are stored as passed, without copying or null checks, so
 * later changes to them show through.
 */
package com.calvofen.sdk.json;

import java.util.List;

/**
 * Body of the legacy invitation call: participants by id and by external id.
 */
public class SdkConferenceInvitation {
    public final List<String> participants;
    public final List<String> externalIds;

    public SdkConferenceInvitation(List<String> participants, List<String> externalIds) {
        this.participants = participants;
        this.externalIds = externalIds;
    }
}
