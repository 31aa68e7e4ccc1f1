/*
 * Implements WebRTC's camera event handler. Opening, first frame and close are only logged at
 * debug level. Error, disconnect and freeze are logged as errors, and each asks the SDK to stop
 * the local video.
 */
package com.calvofen.sdk.media.camera;

import com.calvofen.CalvofenSDK;
import com.calvofen.sdk.logger.CalvofenLogger;

import org.webrtc.CameraVideoCapturer;

/**
 * Stops the local video when the camera fails, is disconnected or freezes, so the conference does
 * not keep sending a dead video.
 */
public class CameraListenerStopOnError implements CameraVideoCapturer.CameraEventsHandler {
    private final CalvofenLogger logger = new CalvofenLogger(CameraListenerStopOnError.class.getSimpleName());

    public CameraListenerStopOnError() {
    }

    @Override
    public void onCameraError(String error) {
        logger.e("onCameraError: " + error);
        stopLocalVideo();
    }

    @Override
    public void onCameraDisconnected() {
        logger.e("onCameraDisconnected");
        stopLocalVideo();
    }

    @Override
    public void onCameraFreezed(String error) {
        logger.e("onCameraFreezed: " + error);
        stopLocalVideo();
    }

    @Override
    public void onCameraOpening(String name) {
        logger.d("onCameraOpening: " + name);
    }

    @Override
    public void onFirstFrameAvailable() {
        logger.d("onFirstFrameAvailable");
    }

    @Override
    public void onCameraClosed() {
        logger.d("onCameraClosed");
    }

    private void stopLocalVideo() {
        try {
            // The stop is asynchronous, and its outcome is only logged. Each repeated failure
            // event calls stop again.
            CalvofenSDK.video().getLocal().stop()
                    .then(result -> logger.d("stopLocalVideo: stopped " + result))
                    .error(e -> logger.e("stopLocalVideo: could not stop the video", e));
        } catch (Exception e) {
            // Any exception while reaching the SDK or starting the stop is logged instead of
            // propagating back into the camera callback.
            logger.e("stopLocalVideo: no SDK to stop the video", e);
        }
    }
}
