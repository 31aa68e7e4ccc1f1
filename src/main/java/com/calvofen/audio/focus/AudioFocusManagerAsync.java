/*
 * Serializes audio focus work onto one HandlerThread. run posts a Callable to that thread's looper
 * and turns its result or exception into a Promise, so focus calls execute in the order posted and
 * never on the caller's thread. The focus requests call setMode from inside those tasks to switch
 * the audio mode.
 */
package com.calvofen.audio.focus;

import android.media.AudioManager;
import android.os.Handler;
import android.os.HandlerThread;

import com.calvofen.promise.Promise;

import java.util.concurrent.Callable;

/**
 * Runs the audio focus calls, which may block, one after another on a thread of their own. When
 * enableSetMode is set, a call focus also puts the audio in communication mode, and giving it back
 * returns to the normal mode.
 */
public final class AudioFocusManagerAsync {
    /**
     * Global switch read by setMode; turning it off leaves the audio mode untouched for every
     * focus request.
     */
    public static boolean enableSetMode = true;

    private static HandlerThread thread;
    private static Handler handler;

    private AudioFocusManagerAsync() {
    }

    /**
     * Starts the thread, once.
     */
    public static synchronized void start() {
        // Creates a thread only when there is none or it has died; being synchronized, concurrent
        // callers still end up with a single thread.
        if (null != thread && thread.isAlive()) return;
        thread = new HandlerThread("AudioFocusManagerAsync");
        thread.start();
        handler = new Handler(thread.getLooper());
    }

    /**
     * @return a promise of the result of the call, run on the focus thread
     */
    static Promise<Integer> run(Callable<Integer> call) {
        // Starting here means callers need not call start() first; when the thread is already
        // running, start() returns at once.
        start();
        return new Promise<>(solver -> handler.post(() -> {
            try {
                solver.resolve(call.call());
            } catch (Exception e) {
                solver.reject(e);
            }
        }));
    }

    /**
     * Applies the audio mode matching the focus, when enableSetMode is set.
     */
    static void setMode(AudioManager audioManager, AudioFocusMode mode, boolean focused) {
        // MEDIA focus never changes the mode; only CALL does.
        if (!enableSetMode || AudioFocusMode.CALL != mode) return;
        audioManager.setMode(focused ? AudioManager.MODE_IN_COMMUNICATION : AudioManager.MODE_NORMAL);
    }
}
