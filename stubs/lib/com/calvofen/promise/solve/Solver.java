// Stand-in for the maker's com.calvofen.promise library: the handle that settles one Promise.
package com.calvofen.promise.solve;

import com.calvofen.promise.Promise;

/**
 * Settles the promise it belongs to. The first call decides: a later resolve or reject is ignored,
 * and so is every call after a promise was handed over with {@link #resolve(Object)}.
 *
 * @param <T> the type of the value the promise resolves with
 */
public abstract class Solver<T> {

    private boolean done;

    /**
     * Resolves with a value of type T, or, when given a Promise of T, takes that promise's outcome
     * (the given promise is started if it was not).
     */
    @SuppressWarnings("unchecked")
    public final void resolve(Object valueOrPromise) {
        if (!claim()) return;
        if (valueOrPromise instanceof Promise) {
            onAdopt((Promise<? extends T>) valueOrPromise);
        } else {
            onSettle(true, (T) valueOrPromise, null);
        }
    }

    public final void reject(Throwable error) {
        if (!claim()) return;
        onSettle(false, null, null != error ? error : new NullPointerException("rejected with a null error"));
    }

    /** Settles the promise: resolved with value, or rejected with error. */
    protected abstract void onSettle(boolean resolved, T value, Throwable error);

    /** Makes the promise follow the outcome of another one. */
    protected abstract void onAdopt(Promise<? extends T> promise);

    private synchronized boolean claim() {
        if (done) return false;
        done = true;
        return true;
    }
}
