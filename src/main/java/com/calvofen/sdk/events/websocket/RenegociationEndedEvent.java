/*
 * Decoded from frames tagged RENEGOCIATION_ENDED. Jackson reaches the private fields through the
 * public setters and serializes them through the getters.
 */
package com.calvofen.sdk.events.websocket;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonTypeName;
import com.calvofen.sdk.json.Event;
import com.calvofen.sdk.json.EventNames;

/**
 * Sent by the server when a media renegotiation is over.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonTypeName(EventNames.RENEGOCIATION_ENDED)
public class RenegociationEndedEvent extends Event {
    private String conferenceId;
    /**
     * Both flags default to false when the frame omits them, so a missing property reads the same
     * as false.
     */
    private boolean offerSent;
    private boolean answerReceived;

    public String getConferenceId() {
        return conferenceId;
    }

    /**
     * Uses the get prefix rather than is; Jackson accepts either, so the JSON name stays
     * offerSent.
     */
    public boolean getOfferSent() {
        return offerSent;
    }

    public boolean getAnswerReceived() {
        return answerReceived;
    }

    public void setConferenceId(String conferenceId) {
        this.conferenceId = conferenceId;
    }

    public void setOfferSent(boolean offerSent) {
        this.offerSent = offerSent;
    }

    public void setAnswerReceived(boolean answerReceived) {
        this.answerReceived = answerReceived;
    }

    @Override
    public String getType() {
        return EventNames.RENEGOCIATION_ENDED;
    }
}
