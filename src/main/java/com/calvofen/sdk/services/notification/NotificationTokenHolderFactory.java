/*
 * Static volatile slot for a token provider, so a value set on one thread is visible to the
 * others; the class cannot be instantiated.
 */
package com.calvofen.sdk.services.notification;

/**
 * Where the application puts its push token provider; without one, identification goes on
 * without a push token.
 */
public final class NotificationTokenHolderFactory {
    public static volatile INotificationTokenProvider provider;

    private NotificationTokenHolderFactory() {
    }
}
