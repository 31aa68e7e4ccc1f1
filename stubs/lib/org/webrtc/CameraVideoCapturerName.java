// Stand-in for CameraVideoCapturer.getCameraName() of the maker's WebRTC build (the served interface lacks it).
package org.webrtc;

/**
 * The name of the camera a capturer currently uses. The served capturers (Camera1Capturer,
 * Camera2Capturer) keep it in CameraCapturer, whose getCameraName() is reachable from this
 * package only.
 */
public final class CameraVideoCapturerName {

    private CameraVideoCapturerName() {
    }

    /** The camera name, or null for a capturer that does not track one. */
    public static String of(CameraVideoCapturer capturer) {
        return capturer instanceof CameraCapturer ? ((CameraCapturer) capturer).getCameraName() : null;
    }
}
