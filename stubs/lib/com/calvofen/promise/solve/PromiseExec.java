// Stand-in for the maker's com.calvofen.promise library: the body of a Promise built from resolve/reject callbacks.
package com.calvofen.promise.solve;

/**
 * Body of a promise that receives its resolve and reject callbacks separately. A throw rejects the
 * promise.
 */
public interface PromiseExec<T> {
    void onCall(Resolve<T> resolve, Reject reject) throws Throwable;

    interface Resolve<T> {
        void call(T value);
    }

    interface Reject {
        void call(Throwable error);
    }
}
