/*
 * Posts the two refresh runnables on an Android Handler, timed from the token's exp claim, read as
 * seconds since the epoch. Each runnable is a single field, so cancel removes exactly what start
 * posted.
 */
package com.calvofen.sdk.authent.token;

import android.os.Handler;

import com.calvofen.sdk.utils.Callback;

/**
 * Refreshes the access token before it expires. Halfway through its life a light refresh is
 * asked (false); one minute before the expiry, if no new token has been scheduled since, an
 * intensive one (true). Starting again with a new token replaces both.
 */
class AccessTokenScheduler {
    private static final long MARGIN_MS = 60_000L;

    private final Handler handler;
    private final Callback<Boolean> onFire;

    private final Runnable light = new Runnable() {
        @Override
        public void run() {
            onFire.apply(false);
        }
    };

    private final Runnable intensive = new Runnable() {
        @Override
        public void run() {
            onFire.apply(true);
        }
    };

    AccessTokenScheduler(Handler handler, Callback<Boolean> onFire) {
        this.handler = handler;
        this.onFire = onFire;
    }

    synchronized void start(AccessToken token) {
        cancel();
        AccessTokenBody body = null != token ? token.getBody() : null;
        // Without a body, a positive exp or a handler, nothing is posted, and the earlier schedule
        // has already been cancelled.
        if (null == body || body.exp <= 0 || null == handler) return;

        // Example: with 10 minutes left, remaining is 600000 ms, so intensive fires at 540000 ms
        // and light at 300000 ms.
        long remaining = body.exp * 1000L - System.currentTimeMillis();
        long intensiveDelay = Math.max(0, remaining - MARGIN_MS);
        long lightDelay = Math.max(0, remaining / 2);

        // Light is posted only if it comes first: with 90 s left, light would be 45 s and
        // intensive 30 s, so only intensive is posted; an expired token posts only intensive, at
        // once.
        if (lightDelay < intensiveDelay) handler.postDelayed(light, lightDelay);
        handler.postDelayed(intensive, intensiveDelay);
    }

    synchronized void cancel() {
        // With no handler nothing could have been posted, so there is nothing to remove.
        if (null == handler) return;
        handler.removeCallbacks(light);
        handler.removeCallbacks(intensive);
    }
}
