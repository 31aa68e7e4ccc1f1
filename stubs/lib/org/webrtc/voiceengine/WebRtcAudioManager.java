// Stand-in for org.webrtc.voiceengine.WebRtcAudioManager (legacy WebRTC audio settings, not in the served build).
package org.webrtc.voiceengine;

/**
 * Process-wide audio output settings of the legacy voice engine. They are only kept: nothing here
 * reads them, as no legacy voice engine runs on this host.
 */
public final class WebRtcAudioManager {

    private static volatile boolean stereoOutput;
    private static volatile boolean blacklistDeviceForOpenSLESUsage;

    private WebRtcAudioManager() {
    }

    public static synchronized void setStereoOutput(boolean enable) {
        stereoOutput = enable;
    }

    /** true keeps OpenSL ES out of use on this device (Java audio instead). */
    public static synchronized void setBlacklistDeviceForOpenSLESUsage(boolean enable) {
        // Only the value is stored here, unlike the legacy WebRTC class, which also records that
        // the default was overridden so that its own device blacklist check no longer decides
        // OpenSL ES use.
        blacklistDeviceForOpenSLESUsage = enable;
    }
}
