/*
 * A BaseEvent whose type is the fixed string "MessageReceived"; it records the sender, the
 * conference and the text as received.
 */
package com.calvofen.sdk.events.sdk;

import com.calvofen.sdk.events.BaseEvent;

/**
 * A message sent by a participant of the current conference.
 */
public class MessageReceived extends BaseEvent {
    public final String userId;
    public final String conferenceId;
    public final String message;

    public MessageReceived(String userId, String conferenceId, String message) {
        this.userId = userId;
        this.conferenceId = conferenceId;
        this.message = message;
    }

    @Override
    public String getType() {
        return "MessageReceived";
    }
}
