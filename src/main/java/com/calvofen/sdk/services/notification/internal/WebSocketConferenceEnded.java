/*
 * Jackson-bound conference-ended message, turned by to() into the public notification event.
 */
package com.calvofen.sdk.services.notification.internal;

import com.calvofen.sdk.json.Event;
import com.calvofen.sdk.push.center.subscription.event.ConferenceEndedNotificationEvent;
import com.calvofen.sdk.utils.Opt;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonTypeName;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonTypeName("ConferenceEndedNotification")
public class WebSocketConferenceEnded extends Event {
    public EventConference conference;

    /**
     * Reads both fields through Opt, with "" as the fallback when the conference or the field is
     * absent.
     */
    public ConferenceEndedNotificationEvent to() {
        return new ConferenceEndedNotificationEvent(
                Opt.of(conference).then(it -> it.conferenceId).or(""),
                Opt.of(conference).then(it -> it.conferenceAlias).or(""));
    }

    @Override
    public String getType() {
        // Same string as the @JsonTypeName annotation on the class.
        return "ConferenceEndedNotification";
    }
}
