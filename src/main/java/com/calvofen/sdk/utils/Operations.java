/*
 * Serializes asynchronous operations per string key and coalesces duplicates. submit finds or
 * creates the key's pending list and PromiseQueue, returns an earlier promise for an equal
 * non-null input, and otherwise enqueues a wrapped operation. When the wrapped operation settles,
 * it removes its own entry through done, which takes the same lock as submit.
 */
package com.calvofen.sdk.utils;

import com.calvofen.promise.Promise;
import com.calvofen.promise.PromiseQueue;
import com.calvofen.promise.solve.PromiseSolver;
import com.calvofen.promise.solve.ThenVoid;

import java.util.HashMap;

/**
 * Runs operations one after the other per key. An operation submitted while one with an equal
 * input is still pending under the same key is not run again: the caller gets the pending
 * promise.
 */
public class Operations {

    /**
     * One operation still in flight; input is compared with equals for coalescing, and promise is
     * set only after enqueue returns.
     */
    private static class Pending {
        final Object input;
        Promise<?> promise;

        Pending(Object input) {
            this.input = input;
        }
    }

    /**
     * Per-key queue and pending list, both created on a key's first submit and kept afterwards.
     */
    private final HashMap<String, PromiseQueue> queues = new HashMap<>();
    private final HashMap<String, java.util.List<Pending>> pendings = new HashMap<>();

    public Operations() {
    }

    @SuppressWarnings("unchecked")
    public synchronized <T> Promise<T> submit(String key, Object input, PromiseSolver<T> operation) {
        java.util.List<Pending> pending = pendings.get(key);
        if (null == pending) {
            pending = new java.util.ArrayList<>();
            pendings.put(key, pending);
        }
        for (Pending item : pending) {
            // A null input is never coalesced, and only entries of the same key are scanned; the
            // cast hands back the earlier promise typed as this call's T.
            if (null != item.promise && null != input && input.equals(item.input)) return (Promise<T>) item.promise;
        }

        PromiseQueue queue = queues.get(key);
        if (null == queue) {
            queue = new PromiseQueue();
            queues.put(key, queue);
        }

        // The entry is listed before the operation may run (at once when the queue is idle), so
        // that an operation settling synchronously still takes its entry out.
        final java.util.List<Pending> list = pending;
        final Pending entry = new Pending(input);
        list.add(entry);
        // The queued job settles the queue's solver only after the operation's promise has settled
        // and its entry is gone, on success and on error alike.
        Promise<T> promise = queue.enqueue(solver -> new Promise<>(operation)
                .then((ThenVoid<T>) result -> {
                    done(list, entry);
                    solver.resolve(result);
                })
                .error(error -> {
                    done(list, entry);
                    solver.reject(error);
                }));
        // Set while submit still holds the lock, so a concurrent submit never scans this entry
        // without its promise.
        entry.promise = promise;
        return promise;
    }

    /**
     * Removal is by identity, as Pending does not override equals, and takes the same lock as
     * submit so it never races the scan.
     */
    private synchronized void done(java.util.List<Pending> list, Pending entry) {
        list.remove(entry);
    }
}
