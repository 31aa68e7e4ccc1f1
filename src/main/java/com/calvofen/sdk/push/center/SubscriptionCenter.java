/*
 * Keeps the application's subscriptions in one process-wide list and filters incoming notification
 * events through it. An event is posted on the default EventBus only if some subscription accepts
 * it; otherwise it is logged and dropped. The copy-on-write list lets events be checked while
 * subscriptions are added or removed on other threads.
 */
package com.calvofen.sdk.push.center;

import com.calvofen.sdk.logger.CalvofenLogger;
import com.calvofen.sdk.push.center.subscription.event.BaseNotificationEvent;
import com.calvofen.sdk.push.center.subscription.register.BaseSubscription;

import java.util.concurrent.CopyOnWriteArrayList;

import org.greenrobot.eventbus.EventBus;

/**
 * The notifications the application subscribed to. A notification is posted on the bus only when
 * a subscription asks for it.
 */
public class SubscriptionCenter {
    public static final SubscriptionCenter instance = new SubscriptionCenter();

    private final CalvofenLogger logger = new CalvofenLogger(SubscriptionCenter.class.getSimpleName());
    private final CopyOnWriteArrayList<BaseSubscription> subscriptions = new CopyOnWriteArrayList<>();

    private SubscriptionCenter() {
    }

    public void subscribe(BaseSubscription subscription) {
        // Duplicates are judged by equals (same class, type and alias), so subscribing an equal
        // subscription twice keeps one entry; null is ignored.
        if (null != subscription && !subscriptions.contains(subscription)) subscriptions.add(subscription);
    }

    public void unsubscribe(BaseSubscription subscription) {
        // Removes an equal entry if there is one; a subscription not in the list changes nothing.
        subscriptions.remove(subscription);
    }

    public boolean isSubscribed(BaseNotificationEvent event) {
        for (BaseSubscription subscription : subscriptions) {
            // Returns at the first accepting subscription; an empty list accepts nothing.
            if (subscription.accepts(event)) return true;
        }
        return false;
    }

    public void onEvent(BaseNotificationEvent event) {
        if (null == event) return;
        if (isSubscribed(event)) {
            EventBus.getDefault().post(event);
        } else {
            logger.d("onEvent: no subscription for " + event.getClass().getSimpleName());
        }
    }
}
