// Stand-in for the maker's com.calvofen.promise library: the body of a Promise built from one solver.
package com.calvofen.promise.solve;

/**
 * Body of a promise: runs once, when the promise is first used (then, error, execute, or handed to
 * a solver), and settles it through the solver. A throw rejects the promise.
 */
public interface PromiseSolver<T> {
    void onCall(Solver<T> solver) throws Throwable;
}
