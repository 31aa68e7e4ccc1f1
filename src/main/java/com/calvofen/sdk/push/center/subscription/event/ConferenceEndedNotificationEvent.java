/*
 * Event for an ended conference, carrying its id and alias; it is posted only when a subscription
 * accepts it.
 */
package com.calvofen.sdk.push.center.subscription.event;

public class ConferenceEndedNotificationEvent implements BaseNotificationEvent {
    public final String conferenceId;
    public final String conferenceAlias;

    public ConferenceEndedNotificationEvent(String conferenceId, String conferenceAlias) {
        this.conferenceId = conferenceId;
        this.conferenceAlias = conferenceAlias;
    }
}
