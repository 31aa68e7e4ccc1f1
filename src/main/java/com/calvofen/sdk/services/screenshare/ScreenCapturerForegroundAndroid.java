/*
 * Delays the WebRTC screen capture until ScreenCapturerService reports that it started, and stops
 * that service together with the capture. A session counter, guarded by the object's lock, tags
 * each start. A start whose promise resolves after a later start or stop is dropped, so a late
 * answer from the service cannot restart a capture that was already stopped.
 */
package com.calvofen.sdk.services.screenshare;

import android.content.Intent;
import android.media.projection.MediaProjection;

import com.calvofen.promise.Promise;
import com.calvofen.promise.solve.Solver;
import com.calvofen.sdk.logger.CalvofenLogger;

import org.webrtc.ScreenCapturerAndroid;

/**
 * Screen capturer for Android 10 and later, where a media projection needs a running foreground
 * service: the capture starts once ScreenCapturerService is up, and the service stops with it.
 */
public class ScreenCapturerForegroundAndroid extends ScreenCapturerAndroid {
    private final CalvofenLogger logger = new CalvofenLogger(ScreenCapturerForegroundAndroid.class.getSimpleName());
    /**
     * Incremented by every start and every stop; only the start whose number is still current may
     * begin projecting.
     */
    private int captureSession;

    public ScreenCapturerForegroundAndroid(Intent mediaProjectionPermissionResultData, MediaProjection.Callback mediaProjectionCallback) {
        super(mediaProjectionPermissionResultData, mediaProjectionCallback);
    }

    @Override
    public synchronized void startCapture(int width, int height, int framerate) {
        final int session = ++captureSession;
        new Promise<Boolean>((Solver<Boolean> solver) -> ScreenCapturerService.startService(solver))
                .then(started -> {
                    synchronized (this) {
                        // The lock makes this check and the projection start atomic with respect
                        // to stopCapture.
                        if (session == captureSession) {
                            startProjection(width, height, framerate);
                        }
                    }
                })
                .error(error -> logger.e("The screen capture service could not start", error));
    }

    /**
     * Routes to the parent's startCapture; calling startCapture here would hit the override and
     * wait for the service again.
     */
    private synchronized void startProjection(int width, int height, int framerate) {
        super.startCapture(width, height, framerate);
    }

    @Override
    public synchronized void stopCapture() {
        // Invalidates any start that is still waiting for the service.
        captureSession++;
        super.stopCapture();
        ScreenCapturerService.stopService();
    }
}
