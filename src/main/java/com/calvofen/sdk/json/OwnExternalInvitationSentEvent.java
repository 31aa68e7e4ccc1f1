/*
 * Marker for OWN_EXTERNAL_INVITATION frames: it has no fields, so only the class chosen by the
 * type name carries meaning here.
 */
package com.calvofen.sdk.json;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonTypeName;

/**
 * Sent when invitations of the local user to external participants have been sent.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonTypeName(EventNames.OWN_EXTERNAL_INVITATION)
public class OwnExternalInvitationSentEvent extends Event {
    @Override
    public String getType() {
        return EventNames.OWN_EXTERNAL_INVITATION;
    }
}
