/*
 * Turns socket state events into a Promise that resolves true on CONNECTED and false on CLOSED.
 * init() registers the waiter on the given EventBus at most once; await() creates the Promise and
 * stores its solver. An event that arrives before a solver exists is kept and replayed when
 * await() runs. Once it resolves, the waiter unregisters itself, so the order is init(), then
 * await().
 */
package com.calvofen.sdk.network.websocket;

import com.calvofen.promise.Promise;
import com.calvofen.promise.solve.Solver;
import com.calvofen.sdk.events.sdk.SocketStateChangeEvent;
import com.calvofen.sdk.services.authenticate.WebSocketState;

import org.greenrobot.eventbus.EventBus;

/**
 * Waits for the socket to reach a connected or closed state.
 */
public abstract class WaitForSocket {
    protected Solver<Boolean> solver;
    /**
     * Holds only the most recent early event; a later early event overwrites an earlier one.
     */
    protected SocketStateChangeEvent socketStateBeforeSolver;
    private final EventBus eventBus;

    protected WaitForSocket(EventBus eventBus) {
        this.eventBus = eventBus;
    }

    public WaitForSocket init() {
        if (!eventBus.isRegistered(this)) {
            eventBus.register(this);
        }

        return this;
    }

    public Promise<Boolean> await() {
        return new Promise<>(solver1 -> {
            this.solver = solver1;
            // Replays the state seen before await(), so a socket that was already connected or
            // closed still resolves the promise.
            if (socketStateBeforeSolver != null) {
                onEvent(socketStateBeforeSolver);
            }
        });
    }

    protected void unregister() {
        if (!eventBus.isRegistered(this)) {
            return;
        }

        eventBus.unregister(this);
    }

    public void onEvent(SocketStateChangeEvent event) {
        if (null == solver) {
            socketStateBeforeSolver = event;
            return;
        }

        // Other states, such as CONNECTING or CLOSING, leave the promise pending and the
        // registration active.
        if (WebSocketState.CONNECTED.equals(event.getState())) {
            // The waiter unregisters before resolving, so later state events no longer reach it.
            unregister();
            solver.resolve(true);
        } else if (WebSocketState.CLOSED.equals(event.getState())) {
            unregister();
            solver.resolve(false);
        }
    }
}
