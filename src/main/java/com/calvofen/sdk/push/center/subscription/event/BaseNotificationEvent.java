package com.calvofen.sdk.push.center.subscription.event;

/**
 * A notification about a conference, delivered to the application when it subscribed to it.
 */
public interface BaseNotificationEvent {
}
