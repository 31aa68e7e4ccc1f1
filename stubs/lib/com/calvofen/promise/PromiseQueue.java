// Stand-in for the maker's com.calvofen.promise library: runs queued promise bodies one after another.
package com.calvofen.promise;

import com.calvofen.promise.solve.PromiseSolver;

/**
 * Runs each enqueued body only after the bodies enqueued before it have settled (resolved or
 * rejected). Enqueuing starts the queue at once: the returned promise runs in its turn even when
 * nobody uses it.
 */
public class PromiseQueue {

    private Promise<?> tail = Promise.resolve(null);

    public <T> Promise<T> enqueue(PromiseSolver<T> solver) {
        final Promise<T> promise;
        synchronized (this) {
            final Promise<?> previous = tail;
            promise = new Promise<>(outer -> previous.whenSettled(() -> outer.resolve(new Promise<>(solver))));
            tail = promise;
        }
        // Started outside the lock: the body may run at once, and it is the caller's code.
        promise.execute();
        return promise;
    }
}
