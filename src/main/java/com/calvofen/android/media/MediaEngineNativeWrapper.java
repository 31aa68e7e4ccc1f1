/*
 * Declares the Java side of the native media engine: almost every method is native, peer
 * connections are addressed by peer id, and media objects are passed as long handles. Constructing
 * the wrapper loads the native libraries through the environment helper, then probes them with a
 * single native call. A missing or misbehaving library therefore surfaces as a
 * MediaEngineException before any other method is used.
 */
package com.calvofen.android.media;

import android.content.Context;

import com.calvofen.android.media.capture.audio.AudioCaptureMode;
import com.calvofen.android.media.client.ZippedStateDump;
import com.calvofen.android.media.errors.CreatePeerConnectionError;
import com.calvofen.android.media.errors.DvcError;
import com.calvofen.android.media.errors.MediaEngineException;
import com.calvofen.android.media.utils.ComfortNoiseLevel;
import com.calvofen.android.media.utils.DvcAlarm;
import com.calvofen.android.media.utils.DvcSeverity;
import com.calvofen.android.media.utils.DvcStats;
import com.calvofen.android.media.utils.MediaEngineEnvironmentHelper;
import com.calvofen.android.media.utils.MediaStats;

import java.util.HashMap;
import java.util.concurrent.ConcurrentHashMap;

import org.webrtc.PeerConnection;
import org.webrtc.VideoSink;

public class MediaEngineNativeWrapper {
    native boolean init(MediaEngine mediaEngine, boolean voip, boolean conference);

    native boolean release();

    native boolean isInitialized();

    native void createAndAddVideoTrack();

    native void startAudio() throws MediaEngineException;

    native void stopAudio() throws MediaEngineException;

    /**
     * The track is passed as a native handle in a long, not as a Java object.
     */
    native void startVideo(long mediaStreamTrack);

    native void stopVideo();

    native void startScreenShare(long sourceSurface, String streamId);

    native void stopScreenShare(String streamId);

    native long createVideoSource(boolean isScreenSource);

    /**
     * Returns a native handle as a long; freeVideoSinkRenderer takes a handle of the same form.
     */
    native long createVideoSinkRenderer(VideoSink videoSink);

    native void freeVideoSinkRenderer(long renderer);

    native double fetchTalkingLevel();

    /**
     * Has no return value, so results can come back only through the map passed in. That map is
     * concurrent, so other threads may read it while it is filled.
     */
    native void fetchTalkingLevels(ConcurrentHashMap<String, Float> talkerLevels);

    //Create / update a peerConnection with remote data
    native void managePeerConnection(String remoteUserId, PeerConnection.RTCConfiguration rtcConfiguration, String sdp) throws DvcError, CreatePeerConnectionError;

    native void setAudioCaptureMode(AudioCaptureMode audioCaptureMode);

    native AudioCaptureMode getAudioCaptureMode();

    native boolean isMuted();

    native void setMute(boolean isMuted) throws DvcError;

    native boolean setMuteOutput(boolean isMuted);

    native boolean setMutePeer(String peerId, boolean isMuted);

    native boolean isPeerMuted(String peerId);

    native void attachMediaStream(String peerId, String streamId,
                                  long videoTrack);

    native void unAttachMediaStream(String peerId, String streamId,
                                    long videoTrack);

    /**
     * Takes both the peer id and a native peer connection handle.
     */
    native String setRemoteDescription(String peerId,
                                       long peerConnectionHandle, String sdp, String type);

    native void createOffer(String peerId, boolean isICERestart) throws MediaEngineException;

    native void createAnswer(String peerId) throws MediaEngineException;

    /**
     * sdpMLineIndex and sdpMid name the media section the candidate belongs to, as in standard ICE
     * candidate signaling.
     */
    native boolean setPeerCandidate(String peerId, String sdp,
                                    int sdpMLineIndex, String sdpMid);

    native ZippedStateDump[] createClientDumps() throws MediaEngineException;

    native MediaStats getTelemetryMetrics(String peerId);

    native MediaStats getMediaStats(String peerId);

    native boolean setOutputVolume(float outputVolume);

    native void setComfortNoiseLevel(ComfortNoiseLevel comfortNoiseLevel) throws MediaEngineException;

    native boolean getDNRStatus() throws MediaEngineException;

    native void setDNRMode(boolean on) throws MediaEngineException;

    native boolean setParticipantVolume(String participantId, float level) throws MediaEngineException;

    native ComfortNoiseLevel getComfortNoiseLevel() throws MediaEngineException;

    native boolean checkMasterStream();

    /**
     * Maps each alarm to its current severity.
     */
    native HashMap<DvcAlarm, DvcSeverity> getAlarmsStatus();
    native DvcStats getDvcTelemetryMetrics();

    native boolean hasAudio();

    /**
     * MediaEngineEnvironment switches this according to whether local input audio has listeners or
     * a processor.
     */
    public native void enableDVCCustomProcessing(boolean enable);

    public native boolean isDVCCustomProcessingEnabled();

    public native String getCacVersion();

    public native String getCacDatabaseVersion();

    /**
     * Loading must come before the check, because the check makes a native call that fails if the
     * libraries are absent.
     */
    private void initializeNativeLibraries(Context context) throws MediaEngineException {
        MediaEngineEnvironmentHelper.init(context);

        checkLoadedNativeLibraries();
    }

    /**
     * Throws before the object can be used if the libraries are missing, so any constructed
     * wrapper has passed the load check.
     */
    public MediaEngineNativeWrapper(Context context) throws MediaEngineException {
        this.initializeNativeLibraries(context);
    }

    /**
     * getSDPVersion serves only as a probe: its result is discarded and what matters is whether it
     * throws. UnsatisfiedLinkError means the native symbol was not found, and AssertionError is
     * treated as invalid native values. Returns true on success and never returns false.
     */
    public boolean checkLoadedNativeLibraries() throws MediaEngineException {
        try {
            getSDPVersion();
            return true;
        } catch (UnsatisfiedLinkError e) {
            throw new MediaEngineException("MediaEngine could not start as expected, the native libraries haven't been loaded. Please check your app's log");
        } catch (AssertionError e) {
            throw new MediaEngineException("MediaEngine could not start as expected, the native library returned invalid values. Please check your app's log");
        }
    }

    public native String getSDPVersion();

    /**
     * Adds transceivers for the remote peer, with the two flags choosing audio, video or both.
     */
    native void addTransceivers(String remoteUserId, boolean wantsAudio, boolean wantsVideo) throws MediaEngineException;

    native void closePeerConnection() throws DvcError, CreatePeerConnectionError;
}
