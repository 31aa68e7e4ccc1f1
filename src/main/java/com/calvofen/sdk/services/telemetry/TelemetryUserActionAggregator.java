/*
 * Buffers user actions under the object's lock and uploads them as batches. start records where to
 * send and schedules the repeating flush runnable once. pushEvent stamps each action with a
 * timestamp that is unique within the buffer. flush copies and empties the buffer under the lock,
 * then sends it outside the lock. stop cancels the schedule and sends whatever is left.
 */
package com.calvofen.sdk.services.telemetry;

import android.os.Handler;

import com.calvofen.sdk.logger.CalvofenLogger;
import com.calvofen.sdk.network.endpoints.IRestApiTelemetry;
import com.calvofen.sdk.services.telemetry.promises.TelemetryBatchPromise;
import com.calvofen.sdk.telemetry.ITelemetryObject;
import com.calvofen.sdk.telemetry.UserAction;
import com.calvofen.sdk.telemetry.UserActionWrapper;
import com.calvofen.sdk.utils.handlers.Handlers;

import java.util.ArrayList;
import java.util.List;

/**
 * Collects the user actions of a conference and sends them in batches every flush period. Actions
 * pushed while stopped are dropped.
 */
public class TelemetryUserActionAggregator {
    private static final long DEFAULT_FLUSH_SEC = 10L;

    private final CalvofenLogger logger;
    /**
     * Periodic flushes run on this handler's thread, while the final flush in stop runs on the
     * caller's thread.
     */
    private final Handler handler = Handlers.forThread("TELEMETRY_EVENTS_THREAD");
    private final List<ITelemetryObject> pending = new ArrayList<>();

    private IRestApiTelemetry api;
    private String conferenceId;
    private String participantId;
    private long flushMs;
    private boolean started;

    private final Runnable flush = new Runnable() {
        @Override
        public void run() {
            flush();
            synchronized (TelemetryUserActionAggregator.this) {
                // Reschedules only while started, so after stop the loop ends even if one run was
                // already executing.
                if (started) handler.postDelayed(this, flushMs);
            }
        }
    };

    public TelemetryUserActionAggregator(CalvofenLogger logger) {
        this.logger = logger;
    }

    public synchronized void start(IRestApiTelemetry api, String conferenceId, String participantId, Long flushSec) {
        this.api = api;
        this.conferenceId = conferenceId;
        this.participantId = participantId;
        // A null, zero or negative period falls back to 10 s; for example, flushSec 5 gives 5000
        // ms.
        this.flushMs = (null != flushSec && flushSec > 0 ? flushSec : DEFAULT_FLUSH_SEC) * 1000L;
        // A second start only updates the target and the period; the run already scheduled keeps
        // its delay, and later runs use the new period.
        if (!started) {
            started = true;
            handler.postDelayed(flush, flushMs);
        }
    }

    public synchronized <T> void pushEvent(UserAction<T> event) {
        if (!started || null == event) return;
        long timestamp = System.currentTimeMillis();
        // a batch is keyed by timestamp: two actions in the same millisecond must not collide
        for (ITelemetryObject item : pending) {
            // With pending stamps 1000 and 1001 and a current time of 1000, the loop yields 1002:
            // one past the highest stamp at or after the current time.
            if (item.getTimestamp() >= timestamp) timestamp = item.getTimestamp() + 1;
        }
        pending.add(new UserActionWrapper<>(timestamp, event));
    }

    /**
     * Stops the periodic sending, after sending what is pending.
     */
    public void stop() {
        synchronized (this) {
            if (!started) return;
            started = false;
            // Removes the scheduled run; the final flush below happens outside the lock, so the
            // network call never blocks pushEvent.
            handler.removeCallbacks(flush);
        }
        flush();
    }

    private void flush() {
        final List<ITelemetryObject> batch;
        final IRestApiTelemetry currentApi;
        final String currentConference;
        final String currentParticipant;
        synchronized (this) {
            // With nothing to send or no API, the buffer stays as it is and no request is made.
            if (pending.isEmpty() || null == api) return;
            // The copy lets the request own its batch while new actions collect in pending.
            batch = new ArrayList<>(pending);
            pending.clear();
            currentApi = api;
            currentConference = conferenceId;
            currentParticipant = participantId;
        }

        // A failed upload is only logged; its actions are not put back into pending.
        new TelemetryBatchPromise(batch, body -> currentApi.event(currentConference, currentParticipant, body))
                .createPromise()
                .then(answer -> {
                    logger.d("user actions sent: " + batch.size());
                })
                .error(error -> logger.e("user actions not sent", error));
    }
}
