// Stand-in for the maker's com.calvofen.promise library: a step that settles the rest of the chain through a solver.
package com.calvofen.promise.solve;

/**
 * Chain step that receives the previous value and the solver of the promise returned by then().
 * A throw rejects that promise.
 */
public interface ThenCallback<A, B> {
    void call(A result, Solver<B> solver) throws Throwable;
}
