// Stand-in for the maker's com.calvofen.promise library: a step that continues a chain with another promise.
package com.calvofen.promise.solve;

import com.calvofen.promise.Promise;

/**
 * Chain step: receives the previous value and returns the promise the chain continues with
 * (null continues with a null value). A throw rejects the rest of the chain.
 */
public interface ThenPromise<A, B> {
    Promise<? extends B> call(A result) throws Throwable;
}
