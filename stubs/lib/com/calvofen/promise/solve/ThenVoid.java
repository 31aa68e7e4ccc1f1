// Stand-in for the maker's com.calvofen.promise library: a step that consumes a value and continues with null.
package com.calvofen.promise.solve;

import com.calvofen.promise.Promise;

/**
 * Chain step that only consumes the previous value; the chain continues with a null value. It is a
 * ThenPromise, so a lambda whose body is a plain call picks this form.
 */
public interface ThenVoid<A> extends ThenPromise<A, Void> {
    void onCall(A result) throws Throwable;

    @Override
    default Promise<Void> call(A result) throws Throwable {
        onCall(result);
        return null;
    }
}
