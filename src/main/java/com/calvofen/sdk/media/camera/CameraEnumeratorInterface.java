/*
 * Abstracts camera lookup: callers get a front or back camera name and turn it into a WebRTC
 * capturer whose events go to the given handler.
 */
package com.calvofen.sdk.media.camera;

import org.webrtc.CameraVideoCapturer;
import org.webrtc.VideoCapturer;

/**
 * Lists the device's cameras and creates capturers for them.
 */
public interface CameraEnumeratorInterface {
    /**
     * @return the name of a front facing camera, null when there is none
     */
    String getNameOfFrontFacingDevice();

    /**
     * @return the name of a back facing camera, null when there is none
     */
    String getNameOfBackFacingDevice();

    /**
     * The capturer reports camera events to eventsHandler, such as CameraListenerStopOnError.
     */
    VideoCapturer createCapturer(String name, CameraVideoCapturer.CameraEventsHandler eventsHandler);
}
