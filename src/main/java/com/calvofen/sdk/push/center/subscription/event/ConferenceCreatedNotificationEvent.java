/*
 * Event for a created conference, carrying its id and alias; it reaches the bus only when
 * SubscriptionCenter finds a subscription accepting it.
 */
package com.calvofen.sdk.push.center.subscription.event;

public class ConferenceCreatedNotificationEvent implements BaseNotificationEvent {
    public final String conferenceId;
    public final String conferenceAlias;

    public ConferenceCreatedNotificationEvent(String conferenceId, String conferenceAlias) {
        this.conferenceId = conferenceId;
        this.conferenceAlias = conferenceAlias;
    }
}
