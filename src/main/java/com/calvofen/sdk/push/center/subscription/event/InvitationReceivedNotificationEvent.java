/*
 * Wraps an InvitationBundle as a notification event; since SubscribeInvitation accepts every
 * instance, the event passes SubscriptionCenter whenever that subscription is held.
 */
package com.calvofen.sdk.push.center.subscription.event;

import com.calvofen.sdk.push.center.invitation.InvitationBundle;

/**
 * An invitation to a conference, as the push and the websocket both deliver it.
 */
public class InvitationReceivedNotificationEvent implements BaseNotificationEvent {
    public final InvitationBundle invitation;

    public InvitationReceivedNotificationEvent(InvitationBundle invitation) {
        this.invitation = invitation;
    }
}
