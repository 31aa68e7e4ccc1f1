/*
 * Subscribes to every invitation, under the type Invitation with no alias.
 */
package com.calvofen.sdk.push.center.subscription.register;

import com.calvofen.sdk.push.center.subscription.event.BaseNotificationEvent;
import com.calvofen.sdk.push.center.subscription.event.InvitationReceivedNotificationEvent;

/**
 * Invitations to conferences. The server sends them to every identified user, so it is not told.
 */
public class SubscribeInvitation extends BaseSubscription {

    public SubscribeInvitation() {
        super("Invitation", null);
    }

    @Override
    public boolean isNetworkCall() {
        // Always false, so the Subscriptions body drops it before anything is sent.
        return false;
    }

    @Override
    public boolean accepts(BaseNotificationEvent event) {
        // Accepts any invitation event, whatever its conference.
        return event instanceof InvitationReceivedNotificationEvent;
    }
}
