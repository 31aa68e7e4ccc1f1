/*
 * Fires a conference timeout: when run and not canceled, asks the conference service to leave,
 * posts a ConferenceTimeoutNoParticipantsJoinedEvent carrying the configured timeout, and records
 * that it triggered.
 */
package com.calvofen.sdk.services;

import com.calvofen.sdk.events.sdk.ConferenceTimeoutNoParticipantsJoinedEvent;
import com.calvofen.sdk.logger.CalvofenLogger;

import org.greenrobot.eventbus.EventBus;

class TimeoutRunnable implements Runnable {
    private final CalvofenLogger logger = new CalvofenLogger(getClass().getSimpleName());

    ConferenceService mService;

    private boolean mTriggered;
    private boolean mCanceled;
    private EventBus mEventBus;
    private long mTimeout;

    private TimeoutRunnable() {
        setCanceled(false);
        mTriggered = false;
    }

    TimeoutRunnable(ConferenceService service, EventBus eventBus, long timeout) {
        this();
        mService = service;
        mEventBus = eventBus;
        mTimeout = timeout;
    }

    @Override
    public void run() {
        // Canceling must happen before run; once canceled, running does nothing and isTriggered
        // stays false.
        if (!isCanceled()) {
            mService.leave()
                    .then(result -> logger.d("run: auto leave"))
                    .error(Throwable::printStackTrace);
            mEventBus.post(new ConferenceTimeoutNoParticipantsJoinedEvent(mTimeout));
            // Set after leave is requested and the event posted; the leave result itself is only
            // logged or printed.
            mTriggered = true;
        }
    }

    private boolean isCanceled() {
        return mCanceled;
    }

    boolean isTriggered() {
        return mTriggered;
    }

    void setCanceled(boolean canceled) {
        mCanceled = canceled;
    }
}
