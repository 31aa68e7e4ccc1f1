// Stand-in for the maker's com.zalsalin.voice.devicemanagement library: named tasks for the manager's executor.
package com.zalsalin.voice.devicemanagement.utils;

import android.util.Log;

/**
 * Wraps a runnable under a name. A throw is logged with that name and not rethrown, so a task
 * scheduled at a fixed delay keeps running after one failed tick.
 */
public final class Task {

    private static final String TAG = "Task";

    private Task() {
    }

    public static Runnable create(String name, Runnable runnable) {
        return new Runnable() {
            @Override
            public void run() {
                try {
                    runnable.run();
                } catch (Throwable t) {
                    Log.e(TAG, name + " failed", t);
                }
            }

            @Override
            public String toString() {
                return name;
            }
        };
    }
}
