/*
 * Base of the notification subscriptions: each subclass says whether the server must be told and
 * which events it accepts. Two subscriptions are equal when they have the same class, type and
 * alias. SubscriptionCenter relies on that equality to skip duplicates and to unsubscribe.
 */
package com.calvofen.sdk.push.center.subscription.register;

import com.calvofen.sdk.push.center.subscription.event.BaseNotificationEvent;
import com.fasterxml.jackson.annotation.JsonIgnore;

import java.util.Objects;

/**
 * A kind of notification the application wants, possibly for one conference alias only. Sent to
 * the server as {type, conferenceAlias} when the server has to be told.
 */
public abstract class BaseSubscription {
    public final String type;
    /**
     * Null means the subscription is not tied to one alias.
     */
    public final String conferenceAlias;

    protected BaseSubscription(String type, String conferenceAlias) {
        this.type = type;
        this.conferenceAlias = conferenceAlias;
    }

    /**
     * True when the server must be told of the subscription.
     */
    @JsonIgnore
    public abstract boolean isNetworkCall();

    /**
     * True when the event is one this subscription asks for.
     */
    @JsonIgnore
    public abstract boolean accepts(BaseNotificationEvent event);

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Comparing classes rather than using instanceof keeps apart two subclasses that share a
        // type and alias.
        if (o == null || getClass() != o.getClass()) return false;
        BaseSubscription that = (BaseSubscription) o;
        return Objects.equals(type, that.type) && Objects.equals(conferenceAlias, that.conferenceAlias);
    }

    @Override
    public int hashCode() {
        // Built from the same two fields as equals, so equal subscriptions hash alike.
        return Objects.hash(type, conferenceAlias);
    }
}
