// Stand-in for the maker's com.zalsalin.voice.devicemanagement library: the device manager's logger.
package com.zalsalin.voice.devicemanagement;

import android.util.Log;

/**
 * Logger of the audio device manager; writes to the Android log.
 */
public class NLog {

    public void d(String tag, String message) {
        Log.d(tag, message);
    }

    public void i(String tag, String message) {
        Log.i(tag, message);
    }

    public void e(String tag, String message) {
        Log.e(tag, message);
    }
}
