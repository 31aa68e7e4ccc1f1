/*
 * Adapts WebRTC's Camera2 enumerator to CameraEnumeratorInterface, and refuses to be constructed
 * when Camera2 is unsupported.
 */
package com.calvofen.sdk.media.camera;

import android.content.Context;

import org.webrtc.CameraVideoCapturer;
import org.webrtc.VideoCapturer;

/**
 * Cameras through the Camera2 API.
 */
public class Camera2Enumerator implements CameraEnumeratorInterface {
    private final org.webrtc.Camera2Enumerator enumerator;

    /**
     * @throws IllegalArgumentException when the device does not support the Camera2 API
     */
    public Camera2Enumerator(Context context) {
        if (!org.webrtc.Camera2Enumerator.isSupported(context)) {
            throw new IllegalArgumentException("Camera2 is not supported on this device");
        }
        this.enumerator = new org.webrtc.Camera2Enumerator(context);
    }

    @Override
    public String getNameOfFrontFacingDevice() {
        // Returns the first front-facing name in the enumerator's order. With several front
        // cameras, the rest are never chosen.
        for (String name : enumerator.getDeviceNames()) {
            if (enumerator.isFrontFacing(name)) return name;
        }
        return null;
    }

    @Override
    public String getNameOfBackFacingDevice() {
        // Same first-match rule for the back-facing side.
        for (String name : enumerator.getDeviceNames()) {
            if (enumerator.isBackFacing(name)) return name;
        }
        return null;
    }

    @Override
    public VideoCapturer createCapturer(String name, CameraVideoCapturer.CameraEventsHandler eventsHandler) {
        // A null name, which the lookups return when no camera faces that side, yields a null
        // capturer without calling WebRTC.
        if (null == name) return null;
        return enumerator.createCapturer(name, eventsHandler);
    }
}
