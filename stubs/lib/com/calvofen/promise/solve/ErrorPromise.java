// Stand-in for the maker's com.calvofen.promise library: the handler given to Promise.error.
package com.calvofen.promise.solve;

/**
 * Receives the error that rejected a promise or any earlier step of its chain.
 */
public interface ErrorPromise {
    void onError(Throwable error);
}
