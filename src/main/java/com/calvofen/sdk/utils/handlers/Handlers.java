/*
 * Hands out cached Android Handlers: one on the main looper and one for each thread name.
 */
package com.calvofen.sdk.utils.handlers;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import java.util.HashMap;

/**
 * Handlers for the main looper and for named background threads; a named thread is started once
 * and shared by every caller asking for the same name.
 */
public final class Handlers {
    /**
     * Maps a thread name to its Handler; nothing here removes an entry or quits its thread.
     */
    private static final HashMap<String, Handler> threads = new HashMap<>();
    private static Handler main;

    private Handlers() {
    }

    public static synchronized Handler main() {
        // Created lazily under the class lock, so every caller shares one instance.
        if (null == main) main = new Handler(Looper.getMainLooper());
        return main;
    }

    public static synchronized Handler forThread(String name) {
        Handler handler = threads.get(name);
        if (null == handler) {
            HandlerThread thread = new HandlerThread(name);
            // The thread must be started before getLooper is called, because getLooper waits until
            // the thread's looper is prepared.
            thread.start();
            handler = new Handler(thread.getLooper());
            threads.put(name, handler);
        }
        return handler;
    }
}
