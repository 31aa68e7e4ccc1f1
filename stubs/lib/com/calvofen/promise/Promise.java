// Stand-in for the maker's com.calvofen.promise library: a lazy promise that chains, resolves and rejects.
package com.calvofen.promise;

import com.calvofen.promise.solve.ErrorPromise;
import com.calvofen.promise.solve.PromiseExec;
import com.calvofen.promise.solve.PromiseSolver;
import com.calvofen.promise.solve.Solver;
import com.calvofen.promise.solve.ThenCallback;
import com.calvofen.promise.solve.ThenPromise;
import com.calvofen.promise.solve.ThenVoid;

import java.util.ArrayList;
import java.util.List;

/**
 * A value or an error that arrives later.
 * <p>
 * The body given to the constructor runs once, synchronously, the first time the promise is used:
 * then(...), error(...), execute(), or handed to a solver or to then(Promise). A promise nobody
 * uses never runs. A throw from the body or from a step rejects. A rejection skips the following
 * then steps and reaches the next error handler. Callbacks run on the thread that settles the
 * promise, or at once on the caller's thread when it is already settled.
 */
public class Promise<T> {

    private interface Listener<T> {
        void onSettled(boolean resolved, T value, Throwable error);
    }

    private PromiseSolver<T> body;
    private boolean started;
    private boolean settled;
    private boolean resolved;
    private T value;
    private Throwable error;
    private final List<Listener<T>> listeners = new ArrayList<>();

    public Promise(PromiseSolver<T> solver) {
        this.body = solver;
    }

    public Promise(PromiseExec<T> exec) {
        this.body = solver -> exec.onCall(solver::resolve, solver::reject);
    }

    /** A promise already started, settled only through its solver (the steps of a chain). */
    private Promise() {
        this.started = true;
    }

    public static <T> Promise<T> resolve(T value) {
        Promise<T> promise = new Promise<>();
        promise.settle(true, value, null);
        return promise;
    }

    public static <T> Promise<T> reject(Throwable error) {
        Promise<T> promise = new Promise<>();
        promise.solver().reject(error);
        return promise;
    }

    /** Rejects the promise of the given solver. */
    public static void reject(Solver<?> solver, Throwable error) {
        solver.reject(error);
    }

    /** Continues with the promise returned by the step; its outcome becomes the chain's. */
    @SuppressWarnings("unchecked")
    public <R> Promise<R> then(ThenPromise<? extends T, R> then) {
        final ThenPromise<T, R> step = (ThenPromise<T, R>) then;
        final Promise<R> next = new Promise<>();
        final Solver<R> nextSolver = next.solver();
        subscribe((ok, result, failure) -> {
            if (!ok) {
                nextSolver.reject(failure);
                return;
            }
            try {
                nextSolver.resolve(step.call(result));
            } catch (Throwable t) {
                nextSolver.reject(t);
            }
        });
        return next;
    }

    /** Consumes the value; the chain continues with null. */
    public Promise<Void> then(ThenVoid<? extends T> then) {
        return then((ThenPromise<? extends T, Void>) then);
    }

    /** The step settles the returned promise through the solver it receives. */
    @SuppressWarnings("unchecked")
    public Promise<Object> then(ThenCallback<? extends T, Object> then) {
        final ThenCallback<T, Object> step = (ThenCallback<T, Object>) then;
        final Promise<Object> next = new Promise<>();
        final Solver<Object> nextSolver = next.solver();
        subscribe((ok, result, failure) -> {
            if (!ok) {
                nextSolver.reject(failure);
                return;
            }
            try {
                step.call(result, nextSolver);
            } catch (Throwable t) {
                nextSolver.reject(t);
            }
        });
        return next;
    }

    /** Once this promise resolves, starts the given one and continues with its outcome. */
    public <R> Promise<R> then(Promise<R> promise) {
        return then((ThenPromise<T, R>) result -> promise);
    }

    /** Handles a rejection of this promise or of any earlier step. */
    public void error(ErrorPromise error) {
        subscribe((ok, result, failure) -> {
            if (!ok) error.onError(failure);
        });
    }

    /** Starts the promise without waiting for its outcome. */
    public void execute() {
        subscribe((ok, result, failure) -> {
        });
    }

    /** Runs the action once this promise has settled, whichever the outcome (used by PromiseQueue). */
    void whenSettled(Runnable action) {
        subscribe((ok, result, failure) -> action.run());
    }

    private Solver<T> solver() {
        return new Solver<T>() {
            @Override
            protected void onSettle(boolean ok, T result, Throwable failure) {
                settle(ok, result, failure);
            }

            @Override
            protected void onAdopt(Promise<? extends T> promise) {
                promise.subscribe((ok, result, failure) -> settle(ok, result, failure));
            }
        };
    }

    private void subscribe(Listener<? super T> listener) {
        @SuppressWarnings("unchecked") Listener<T> l = (Listener<T>) listener;
        boolean now;
        synchronized (this) {
            now = settled;
            if (!now) listeners.add(l);
        }
        if (now) {
            l.onSettled(resolved, value, error);
        } else {
            start();
        }
    }

    private void start() {
        PromiseSolver<T> run;
        synchronized (this) {
            if (started) return;
            started = true;
            run = body;
            body = null;
        }
        Solver<T> solver = solver();
        try {
            run.onCall(solver);
        } catch (Throwable t) {
            solver.reject(t);
        }
    }

    private void settle(boolean ok, T result, Throwable failure) {
        List<Listener<T>> toCall;
        synchronized (this) {
            if (settled) return;
            settled = true;
            resolved = ok;
            value = result;
            error = failure;
            toCall = new ArrayList<>(listeners);
            listeners.clear();
        }
        for (Listener<T> listener : toCall) {
            listener.onSettled(ok, result, failure);
        }
    }
}
