// Stand-in for org.webrtc.voiceengine.WebRtcAudioUtils (legacy WebRTC audio settings, not in the served build).
package org.webrtc.voiceengine;

/**
 * Process-wide choice of WebRTC's software echo canceller and noise suppressor instead of the
 * platform's. It is only kept: nothing here reads it, as no legacy voice engine runs on this host.
 */
public final class WebRtcAudioUtils {

    private static volatile boolean webRtcBasedAcousticEchoCanceler;
    private static volatile boolean webRtcBasedNoiseSuppressor;

    private WebRtcAudioUtils() {
    }

    public static synchronized void setWebRtcBasedAcousticEchoCanceler(boolean enable) {
        webRtcBasedAcousticEchoCanceler = enable;
    }

    public static synchronized void setWebRtcBasedNoiseSuppressor(boolean enable) {
        webRtcBasedNoiseSuppressor = enable;
    }
}
