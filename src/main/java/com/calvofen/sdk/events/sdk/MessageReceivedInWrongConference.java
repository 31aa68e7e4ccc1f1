/*
 * Same fields as MessageReceived, but a separate class with its own type string, so the two can be
 * told apart; conferenceId names the conference the message was sent in.
 */
package com.calvofen.sdk.events.sdk;

import com.calvofen.sdk.events.BaseEvent;

/**
 * A message sent in a conference other than the current one.
 */
public class MessageReceivedInWrongConference extends BaseEvent {
    public final String userId;
    public final String conferenceId;
    public final String message;

    public MessageReceivedInWrongConference(String userId, String conferenceId, String message) {
        this.userId = userId;
        this.conferenceId = conferenceId;
        this.message = message;
    }

    @Override
    public String getType() {
        return "MessageReceivedInWrongConference";
    }
}
