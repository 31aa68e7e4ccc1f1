// Stand-in for WebRtcOverrideRecordThread of the maker's WebRTC build: the process-wide microphone switch.
package org.webrtc.audio;

/**
 * Whether WebRTC's record thread may use the microphone. It applies process-wide, to the audio
 * capture started after the change.
 */
public final class WebRtcOverrideRecordThread {

    private static volatile boolean microphoneActivated = true;

    private WebRtcOverrideRecordThread() {
    }

    public static void activateMicrophone(boolean activated) {
        microphoneActivated = activated;
    }

    /** Read by the media engine's stand-in before it captures. */
    public static boolean isMicrophoneActivated() {
        return microphoneActivated;
    }
}
