// Stands in for the native media engine (the natives of com.calvofen.android.media.MediaEngineNativeWrapper) under Robolectric: mute state, SDP answers and offers, talking levels, statistics; no audio decoded.
package stubs.robolectric;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import com.calvofen.android.media.MediaEngine;
import com.calvofen.android.media.MediaEngineNativeWrapper;
import com.calvofen.android.media.SdpCandidate;
import com.calvofen.android.media.capture.audio.AudioCaptureMode;
import com.calvofen.android.media.capture.audio.VoiceFont;
import com.calvofen.android.media.capture.audio.noise.StandardNoiseReduction;
import com.calvofen.android.media.errors.CreatePeerConnectionError;
import com.calvofen.android.media.errors.DvcError;
import com.calvofen.android.media.errors.MediaEngineException;
import com.calvofen.android.media.utils.ComfortNoiseLevel;
import com.calvofen.android.media.utils.MediaStats;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Pattern;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.webrtc.PeerConnection;
import org.webrtc.audio.WebRtcOverrideRecordThread;

/**
 * One engine per wrapper. Its peer connections take the server's offer, answer it (one answer
 * m-line per offered one, sending the local audio where the server wants to receive it), gather
 * one host candidate and report themselves connected once both sides' candidates are known; no
 * packet is sent. The remote streams of the offer (m-lines with an msid the server sends) become
 * the engine's streams. The microphone is read through android.media.AudioRecord (Robolectric's
 * shadow feeds it), 10 ms of 16-bit mono PCM at a time in real time; the RMS of the last chunk is
 * the local talking level, silence while muted. Received audio is not decoded, so remote talkers
 * are reported at level 0. Callbacks run on one signaling thread.
 */
@Implements(value = MediaEngineNativeWrapper.class, isInAndroidSdk = false)
public class ShadowMediaEngineNativeWrapper {
    private static final String LIBRARY = "MediaEngineJni";
    private static final SecureRandom RANDOM = new SecureRandom();
    private static final Pattern CANDIDATE =
            Pattern.compile("^(a=)?candidate:\\S+ \\d+ (udp|tcp|UDP|TCP) \\d+ \\S+ \\d+ typ (host|srflx|prflx|relay)( .*)?$");

    private final ExecutorService signaling = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "media-engine-signaling");
        t.setDaemon(true);
        return t;
    });
    private static final int SAMPLE_RATE = 48_000, CHUNK = SAMPLE_RATE / 100;
    private final Map<String, Peer> peers = new ConcurrentHashMap<>();
    private final Map<String, Boolean> mutedTalkers = new ConcurrentHashMap<>();
    private final Map<String, Float> talkerVolumes = new ConcurrentHashMap<>();
    private volatile float outputVolume = 1f;
    private volatile ComfortNoiseLevel comfortNoise = ComfortNoiseLevel.DEFAULT;
    private volatile boolean noiseReduction = true;
    private volatile MediaEngine engine;
    private volatile boolean initialized, localAudio, capturing, muted, outputMuted;
    /** The video sources made (handle -> true for a screen), the camera source sent and the screen shares sent by mid. */
    private final Map<Long, Boolean> videoSources = new ConcurrentHashMap<>();
    private volatile long cameraSource;
    private final Map<String, Long> screenShares = new ConcurrentHashMap<>();
    private volatile float microphoneLevel;
    private volatile AudioCaptureMode captureMode = AudioCaptureMode.standard(StandardNoiseReduction.HIGH, VoiceFont.NONE);
    private Thread capture;

    @Implementation
    protected String getSDPVersion() {
        ShadowSoLoader.require(LIBRARY);
        return "unified-plan";
    }

    /** voip: the local audio track is created and the microphone captured from the start. */
    @Implementation
    protected boolean init(MediaEngine mediaEngine, boolean voip, boolean conference) {
        ShadowSoLoader.require(LIBRARY);
        if (mediaEngine == null) return false;
        engine = mediaEngine;
        initialized = true;
        localAudio = voip;
        if (voip) startCapture();
        return true;
    }

    @Implementation
    protected boolean release() {
        closeAll();
        stopCapture();
        localAudio = false;
        initialized = false;
        engine = null;
        videoSources.clear();
        screenShares.clear();
        cameraSource = 0;
        return true;
    }

    @Implementation
    protected boolean isInitialized() {
        return initialized;
    }

    @Implementation
    protected void startAudio() throws MediaEngineException {
        if (!initialized) throw new MediaEngineException("startAudio: the engine is not initialized");
        localAudio = true;
        startCapture();
    }

    @Implementation
    protected void stopAudio() throws MediaEngineException {
        if (!initialized) throw new MediaEngineException("stopAudio: the engine is not initialized");
        localAudio = false;
        stopCapture();
    }

    @Implementation
    protected boolean hasAudio() {
        return localAudio;
    }

    // ---------------------------------------------------------------- video: the sources the capturers feed, sent once started

    @Implementation
    protected long createVideoSource(boolean isScreenSource) {
        if (!initialized) return 0;
        long handle = ShadowMediaStream.newHandle();
        videoSources.put(handle, isScreenSource);
        return handle;
    }

    /** The camera source goes out on the next answer. */
    @Implementation
    protected void startVideo(long mediaStreamTrack) {
        if (Boolean.FALSE.equals(videoSources.get(mediaStreamTrack))) cameraSource = mediaStreamTrack;
    }

    @Implementation
    protected void stopVideo() {
        videoSources.remove(cameraSource);
        cameraSource = 0;
    }

    @Implementation
    protected void startScreenShare(long sourceSurface, String streamId) {
        if (Boolean.TRUE.equals(videoSources.get(sourceSurface))) screenShares.put(String.valueOf(streamId), sourceSurface);
    }

    @Implementation
    protected void stopScreenShare(String streamId) {
        Long source = screenShares.remove(String.valueOf(streamId));
        if (source != null) videoSources.remove(source);
    }

    // ---------------------------------------------------------------- mute and levels

    @Implementation
    protected boolean isMuted() {
        return muted;
    }

    /** While muted, what the microphone captures is replaced by silence. */
    @Implementation
    protected void setMute(boolean isMuted) throws DvcError {
        if (!initialized) throw new DvcError("setMute: the engine is not initialized");
        muted = isMuted;
    }

    @Implementation
    protected boolean setMuteOutput(boolean isMuted) {
        if (!initialized) return false;
        outputMuted = isMuted;
        return true;
    }

    /** Only a talker the engine receives (a remote stream with audio) can be muted. */
    @Implementation
    protected boolean setMutePeer(String peerId, boolean isMuted) {
        if (!isRemoteTalker(peerId)) return false;
        mutedTalkers.put(peerId, isMuted);
        return true;
    }

    @Implementation
    protected boolean isPeerMuted(String peerId) {
        return mutedTalkers.getOrDefault(peerId, false);
    }

    /** Kept and reported back; nothing is processed here. */
    @Implementation
    protected void setAudioCaptureMode(AudioCaptureMode audioCaptureMode) {
        if (audioCaptureMode != null) captureMode = audioCaptureMode;
    }

    @Implementation
    protected AudioCaptureMode getAudioCaptureMode() {
        return captureMode;
    }

    /** The level of the microphone's last 10 ms, 0 when nothing is captured. */
    @Implementation
    protected double fetchTalkingLevel() {
        return capturing ? microphoneLevel : 0;
    }

    /**
     * Every remote talker received, by participant id, at the level it is heard: 0 with the output
     * or the talker muted, else the level of its decoded audio times the output and talker volumes;
     * no audio is decoded here, so 0 as well.
     */
    @Implementation
    protected void fetchTalkingLevels(ConcurrentHashMap<String, Float> talkerLevels) {
        float decoded = 0f;
        for (Peer p : peers.values()) {
            synchronized (p) {
                for (Map.Entry<String, Stream> s : p.streams.entrySet())
                    if (s.getValue().audio)
                        talkerLevels.put(s.getKey(), outputMuted || isPeerMuted(s.getKey()) ? 0f
                                : decoded * outputVolume * talkerVolumes.getOrDefault(s.getKey(), 1f));
            }
        }
    }

    /** The gain on everything heard, from 0 to 1. */
    @Implementation
    protected boolean setOutputVolume(float volume) {
        if (!initialized || volume < 0f || volume > 1f) return false;
        outputVolume = volume;
        return true;
    }

    /** The gain on one talker the engine receives, from 0 to 1. */
    @Implementation
    protected boolean setParticipantVolume(String participantId, float level) throws MediaEngineException {
        if (!initialized) throw new MediaEngineException("setParticipantVolume: the engine is not initialized");
        if (level < 0f || level > 1f || !isRemoteTalker(participantId)) return false;
        talkerVolumes.put(participantId, level);
        return true;
    }

    @Implementation
    protected void setComfortNoiseLevel(ComfortNoiseLevel level) throws MediaEngineException {
        if (!initialized) throw new MediaEngineException("setComfortNoiseLevel: the engine is not initialized");
        if (level == null) throw new MediaEngineException("setComfortNoiseLevel: no level");
        comfortNoise = level;
    }

    @Implementation
    protected ComfortNoiseLevel getComfortNoiseLevel() throws MediaEngineException {
        if (!initialized) throw new MediaEngineException("getComfortNoiseLevel: the engine is not initialized");
        return comfortNoise;
    }

    @Implementation
    protected void setDNRMode(boolean on) throws MediaEngineException {
        if (!initialized) throw new MediaEngineException("setDNRMode: the engine is not initialized");
        noiseReduction = on;
    }

    /** The noise reduction runs while it is on and the microphone is captured. */
    @Implementation
    protected boolean getDNRStatus() throws MediaEngineException {
        if (!initialized) throw new MediaEngineException("getDNRStatus: the engine is not initialized");
        return noiseReduction && capturing;
    }

    private boolean isRemoteTalker(String id) {
        for (Peer p : peers.values()) {
            synchronized (p) {
                Stream s = p.streams.get(id);
                if (s != null && s.audio) return true;
            }
        }
        return false;
    }

    private synchronized void startCapture() {
        if (capturing || !WebRtcOverrideRecordThread.isMicrophoneActivated()) return;
        int size = Math.max(AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT), 4 * CHUNK * 2);
        AudioRecord record = new AudioRecord(MediaRecorder.AudioSource.VOICE_COMMUNICATION, SAMPLE_RATE,
                AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, size);
        if (record.getState() != AudioRecord.STATE_INITIALIZED) return;
        record.startRecording();
        capturing = true;
        capture = new Thread(() -> capture(record), "media-engine-capture");
        capture.setDaemon(true);
        capture.start();
    }

    private void capture(AudioRecord record) {
        short[] chunk = new short[CHUNK];
        long next = System.nanoTime();
        while (capturing) {
            int n = record.read(chunk, 0, CHUNK);
            double sum = 0;
            for (int i = 0; i < n; i++) sum += (chunk[i] / 32768.0) * (chunk[i] / 32768.0);
            microphoneLevel = muted || n <= 0 ? 0f : (float) Math.sqrt(sum / n);
            next += 10_000_000L;
            long wait = next - System.nanoTime();
            if (wait > 0) {
                try {
                    Thread.sleep(wait / 1_000_000L, (int) (wait % 1_000_000L));
                } catch (InterruptedException e) {
                    break;
                }
            }
        }
        record.stop();
        record.release();
    }

    private synchronized void stopCapture() {
        capturing = false;
        microphoneLevel = 0;
        if (capture != null) capture.interrupt();
        capture = null;
    }

    // ---------------------------------------------------------------- peer connections

    /** "close" drops the connection and opens a fresh one in its place; any other state opens it if needed. */
    @Implementation
    protected void managePeerConnection(String remoteUserId, PeerConnection.RTCConfiguration rtcConfiguration, String state)
            throws DvcError, CreatePeerConnectionError {
        if (!initialized) throw new CreatePeerConnectionError("the engine is not initialized");
        if (remoteUserId == null) throw new CreatePeerConnectionError("no peer id");
        if ("close".equals(state)) close(peers.remove(remoteUserId));
        peers.computeIfAbsent(remoteUserId, Peer::new);
    }

    /** Null when the description is taken, else why not (as the engine reports it). */
    @Implementation
    protected String setRemoteDescription(String peerId, long peerConnectionHandle, String sdp, String type) {
        Peer p = peers.get(peerId);
        if (p == null) return "no peer connection for " + peerId;
        if ("answer".equals(type)) return takeAnswer(p, sdp);
        // Provisional answers and rollbacks, which WebRTC also accepts as remote descriptions, are
        // refused here.
        if (!"offer".equals(type)) return "Failed to set remote " + type + " sdp: only offers and answers are taken here";
        Sdp offer;
        try {
            offer = Sdp.parse(sdp);
        } catch (IllegalArgumentException e) {
            return "Failed to set remote offer sdp: " + e.getMessage();
        }
        synchronized (p) {
            p.remote = offer;
            p.local = null;
            p.remoteCandidates.clear();
        }
        signaling.execute(() -> updateStreams(p, offer));
        return null;
    }

    @Implementation
    protected boolean setPeerCandidate(String peerId, String sdp, int sdpMLineIndex, String sdpMid) {
        Peer p = peers.get(peerId);
        if (p == null || sdp == null || !CANDIDATE.matcher(sdp).matches()) return false;
        synchronized (p) {
            // Only the m-line index is checked, never the mid; WebRTC matches a candidate to its
            // m-line by the mid when one is given.
            if (p.remote == null || sdpMLineIndex < 0 || sdpMLineIndex >= p.remote.sections.size()) return false;
            p.remoteCandidates.add(sdp);
        }
        signaling.execute(() -> connectIfReady(p));
        return true;
    }

    /** The master stream carries the audio of the peers: there is one once the server sends audio. */
    @Implementation
    protected boolean checkMasterStream() {
        for (Peer p : peers.values()) {
            Sdp remote = p.remote;
            if (remote == null) continue;
            for (Section s : remote.sections)
                if (s.kind.equals("audio") && (s.direction.equals("sendonly") || s.direction.equals("sendrecv"))) return true;
        }
        return false;
    }

    @Implementation
    protected void createAnswer(String peerId) throws MediaEngineException {
        Peer p = peers.get(peerId);
        if (p == null || p.remote == null) throw new MediaEngineException("createAnswer: no remote offer for " + peerId);
        MediaEngine target = engine;
        signaling.execute(() -> {
            String answer;
            SdpCandidate candidate;
            synchronized (p) {
                answer = answer(p, p.remote);
                p.local = answer;
                candidate = new SdpCandidate(p.remote.sections.get(0).mid, 0,
                        "candidate:1 1 udp 2122260223 127.0.0.1 " + p.port + " typ host generation 0");
            }
            target.onSessionCreated(peerId, "answer", answer);
            target.onIceCandidateDiscovered(peerId, new SdpCandidate[]{candidate});
            target.onIceGatheringComplete(peerId);
            connectIfReady(p);
        });
    }

    /** An offer of its own (the RTS viewer's): receive audio and video, send the local audio when there is some. */
    @Implementation
    protected void createOffer(String peerId, boolean isICERestart) throws MediaEngineException {
        Peer p = peers.get(peerId);
        if (p == null) throw new MediaEngineException("createOffer: no peer connection for " + peerId);
        MediaEngine target = engine;
        signaling.execute(() -> {
            String offer;
            synchronized (p) {
                p.version++;
                String audioDir = localAudio ? "sendrecv" : "recvonly";
                offer = "v=0\r\no=- " + p.sessionId + " " + p.version + " IN IP4 127.0.0.1\r\ns=-\r\nt=0 0\r\na=group:BUNDLE 0 1\r\n"
                        + "a=ice-ufrag:" + p.ufrag + "\r\na=ice-pwd:" + p.pwd + "\r\na=fingerprint:sha-256 " + p.fingerprint + "\r\n"
                        + "m=audio 9 UDP/TLS/RTP/SAVPF 111\r\nc=IN IP4 0.0.0.0\r\na=setup:actpass\r\na=mid:0\r\na=" + audioDir + "\r\na=rtcp-mux\r\n"
                        + "a=rtpmap:111 opus/48000/2\r\n"
                        + (localAudio ? "a=msid:" + p.id + " " + p.id + "-audio\r\na=ssrc:" + p.ssrc + " cname:" + p.id + "\r\n" : "")
                        + "m=video 9 UDP/TLS/RTP/SAVPF 96\r\nc=IN IP4 0.0.0.0\r\na=setup:actpass\r\na=mid:1\r\na=recvonly\r\na=rtcp-mux\r\n"
                        + "a=rtpmap:96 VP8/90000\r\n";
                p.local = offer;
                p.remote = null;
                p.remoteCandidates.clear();
            }
            target.onSessionCreated(peerId, "offer", offer);
            target.onIceCandidateDiscovered(peerId, new SdpCandidate[]{new SdpCandidate("0", 0,
                    "candidate:1 1 udp 2122260223 127.0.0.1 " + p.port + " typ host generation 0")});
            target.onIceGatheringComplete(peerId);
        });
    }

    /** The answer to this engine's own offer: one m-line per offered one; its candidates come in it; its streams become the engine's. */
    private String takeAnswer(Peer p, String sdp) {
        Sdp answer;
        try {
            answer = Sdp.parse(sdp);
        } catch (IllegalArgumentException e) {
            return "Failed to set remote answer sdp: " + e.getMessage();
        }
        synchronized (p) {
            if (p.local == null || p.remote != null) return "Failed to set remote answer sdp: no local offer pending";
            Sdp offer = Sdp.parse(p.local);
            if (offer.sections.size() != answer.sections.size()) return "Failed to set remote answer sdp: the m-lines do not match the offer's";
            p.remote = answer;
            for (Section s : answer.sections)
                for (String line : s.lines) if (CANDIDATE.matcher(line).matches()) p.remoteCandidates.add(line);
        }
        signaling.execute(() -> {
            updateStreams(p, answer);
            connectIfReady(p);
        });
        return null;
    }

    @Implementation
    protected void closePeerConnection() throws DvcError, CreatePeerConnectionError {
        closeAll();
    }

    private void closeAll() {
        for (String id : new ArrayList<>(peers.keySet())) close(peers.remove(id));
        mutedTalkers.clear();
        talkerVolumes.clear();
    }

    private void close(Peer p) {
        if (p == null) return;
        synchronized (p) {
            for (Stream s : p.streams.values()) ShadowMediaStream.free(s.handle);
            p.streams.clear();
            p.state = PeerConnection.PeerConnectionState.CLOSED;
        }
    }

    /** Connected once the answer is out and the server's candidates are in. */
    private void connectIfReady(Peer p) {
        MediaEngine target = engine;
        synchronized (p) {
            // Connected is reported without any ICE connectivity check or DTLS handshake; in
            // WebRTC the state gets to CONNECTED only after both succeed.
            if (target == null || p.local == null || p.remoteCandidates.isEmpty()
                    || p.state == PeerConnection.PeerConnectionState.CONNECTED || !peers.containsValue(p)) return;
            p.state = PeerConnection.PeerConnectionState.CONNECTED;
        }
        target.onPeerConnectionStatusChanged(p.id, PeerConnection.PeerConnectionState.CONNECTING);
        target.onPeerConnectionStatusChanged(p.id, PeerConnection.PeerConnectionState.CONNECTED);
    }

    /** The offer's sending m-lines with an msid, by stream id: added, updated (other tracks) or removed. */
    private void updateStreams(Peer p, Sdp offer) {
        MediaEngine target = engine;
        if (target == null) return;
        Map<String, Stream> wanted = new LinkedHashMap<>();
        for (Section s : offer.sections) {
            if (s.msidStream == null || !(s.direction.equals("sendonly") || s.direction.equals("sendrecv"))) continue;
            Stream x = wanted.computeIfAbsent(s.msidStream, k -> new Stream());
            if (s.kind.equals("audio")) x.audio = true;
            else x.video = true;
        }
        List<Runnable> calls = new ArrayList<>();
        synchronized (p) {
            if (p.remote != offer) return;
            for (String id : new ArrayList<>(p.streams.keySet())) {
                if (wanted.containsKey(id)) continue;
                Stream gone = p.streams.remove(id);
                calls.add(() -> {
                    target.onStreamRemoved(id, gone.handle);
                    ShadowMediaStream.free(gone.handle);
                });
            }
            for (Map.Entry<String, Stream> e : wanted.entrySet()) {
                String id = e.getKey();
                Stream now = e.getValue(), before = p.streams.get(id);
                if (before != null && before.audio == now.audio && before.video == now.video) continue;
                now.handle = ShadowMediaStream.create(id, now.audio, now.video);
                p.streams.put(id, now);
                if (before == null) calls.add(() -> target.onStreamAdded(id, now.handle));
                else calls.add(() -> {
                    target.onStreamUpdated(id, now.handle);
                    ShadowMediaStream.free(before.handle);
                });
            }
        }
        for (Runnable r : calls) r.run();
    }

    /**
     * One answer m-line per offered one, same mid, first codec; the local audio goes on the first audio line the server
     * receives on, the camera then each screen share on the next video lines it receives on.
     */
    private String answer(Peer p, Sdp offer) {
        StringBuilder media = new StringBuilder();
        List<String> mids = new ArrayList<>();
        boolean audioPlaced = false;
        List<String> videos = new ArrayList<>();
        if (cameraSource != 0) videos.add(p.id + " " + p.id + "-video");
        for (String share : screenShares.keySet()) videos.add(p.id + "_" + share + " " + p.id + "-" + share);
        for (Section s : offer.sections) {
            boolean wantsToReceive = s.direction.equals("recvonly") || s.direction.equals("sendrecv");
            boolean send = s.kind.equals("audio") && localAudio && wantsToReceive && !audioPlaced;
            audioPlaced |= send;
            String video = s.kind.equals("video") && wantsToReceive && !videos.isEmpty() ? videos.remove(0) : null;
            send |= video != null;
            boolean receive = s.direction.equals("sendonly") || s.direction.equals("sendrecv");
            String dir = send && receive ? "sendrecv" : send ? "sendonly" : receive ? "recvonly" : "inactive";
            String format = s.formats.isEmpty() ? "0" : s.formats.get(0);
            mids.add(s.mid);
            media.append("m=").append(s.kind).append(" 9 UDP/TLS/RTP/SAVPF ").append(format).append("\r\n")
                    .append("c=IN IP4 0.0.0.0\r\n")
                    .append("a=rtcp:9 IN IP4 0.0.0.0\r\n")
                    .append("a=setup:active\r\n")
                    .append("a=mid:").append(s.mid).append("\r\n")
                    .append("a=").append(dir).append("\r\n")
                    .append("a=rtcp-mux\r\n");
            for (String line : s.lines)
                if (line.startsWith("a=rtpmap:" + format + " ") || line.startsWith("a=fmtp:" + format + " "))
                    media.append(line).append("\r\n");
            if (send) {
                media.append("a=msid:").append(video != null ? video : p.id + " " + p.id + "-audio").append("\r\n")
                        .append("a=ssrc:").append(video != null ? p.ssrc + mids.size() : p.ssrc).append(" cname:").append(p.id).append("\r\n");
            }
        }
        p.version++;
        return "v=0\r\n"
                + "o=- " + p.sessionId + " " + p.version + " IN IP4 127.0.0.1\r\n"
                + "s=-\r\nt=0 0\r\n"
                + "a=group:BUNDLE " + String.join(" ", mids) + "\r\n"
                + "a=msid-semantic: WMS " + p.id + "\r\n"
                + "a=ice-ufrag:" + p.ufrag + "\r\n"
                + "a=ice-pwd:" + p.pwd + "\r\n"
                + "a=fingerprint:sha-256 " + p.fingerprint + "\r\n"
                + media;
    }

    // ---------------------------------------------------------------- statistics

    /** The local statistics: those of every peer connection, as the local participant's. */
    @Implementation
    protected MediaStats getMediaStats(String conferenceId) {
        MediaStats stats = null;
        StringBuilder all = new StringBuilder();
        for (Peer p : peers.values()) {
            if (stats == null) stats = new MediaStats(p.id);
            all.append(all.length() == 0 ? "" : ",").append(peerStats(p));
        }
        if (stats != null) stats.setStats("[" + all + "]");
        return stats;
    }

    /** A peer connection's statistics, or those of one remote participant's received streams; null for anyone else. */
    @Implementation
    protected MediaStats getTelemetryMetrics(String peerId) {
        if (peerId == null) return null;
        Peer own = peers.get(peerId);
        String json = null;
        if (own != null) json = "[" + peerStats(own) + "]";
        else for (Peer p : peers.values()) {
            synchronized (p) {
                Stream s = p.streams.get(peerId);
                if (s != null) json = "[" + String.join(",", inboundStats(peerId, s)) + "]";
            }
        }
        if (json == null) return null;
        MediaStats stats = new MediaStats(peerId);
        stats.setStats(json);
        return stats;
    }

    /**
     * WebRTC's report of one peer connection, from its state: the connection, the local candidate, the local audio
     * source and what is sent, and each received stream. No packet moves here, so the counters stay at 0.
     */
    private String peerStats(Peer p) {
        long now = System.currentTimeMillis();
        List<String> out = new ArrayList<>();
        synchronized (p) {
            out.add("{\"type\":\"peer-connection\",\"id\":\"PC_" + p.id + "\",\"timestamp\":" + now + ",\"state\":\"" + p.state.name().toLowerCase() + "\"}");
            out.add("{\"type\":\"local-candidate\",\"id\":\"C_" + p.port + "\",\"timestamp\":" + now + ",\"address\":\"127.0.0.1\",\"port\":" + p.port
                    + ",\"protocol\":\"udp\",\"candidateType\":\"host\"}");
            if (p.local != null && p.local.contains("a=ssrc:" + p.ssrc + " ")) {
                out.add("{\"type\":\"media-source\",\"id\":\"S_" + p.ssrc + "\",\"timestamp\":" + now + ",\"kind\":\"audio\",\"audioLevel\":" + (muted ? 0f : microphoneLevel) + "}");
                out.add("{\"type\":\"outbound-rtp\",\"id\":\"O_" + p.ssrc + "\",\"timestamp\":" + now + ",\"kind\":\"audio\",\"ssrc\":" + p.ssrc
                        + ",\"mediaSourceId\":\"S_" + p.ssrc + "\",\"packetsSent\":0,\"bytesSent\":0}");
            }
            for (Map.Entry<String, Stream> s : p.streams.entrySet()) out.addAll(inboundStats(s.getKey(), s.getValue()));
        }
        return String.join(",", out);
    }

    private List<String> inboundStats(String participantId, Stream s) {
        long now = System.currentTimeMillis();
        List<String> out = new ArrayList<>();
        for (String kind : s.audio && s.video ? List.of("audio", "video") : List.of(s.audio ? "audio" : "video"))
            out.add("{\"type\":\"inbound-rtp\",\"id\":\"I_" + participantId + "_" + kind + "\",\"timestamp\":" + now + ",\"kind\":\"" + kind
                    + "\",\"trackIdentifier\":\"" + participantId + "\",\"packetsReceived\":0,\"bytesReceived\":0"
                    + (kind.equals("audio") ? ",\"audioLevel\":0" : "") + "}");
        return out;
    }

    // ---------------------------------------------------------------- state

    private static String hex(int bytes, String separator) {
        byte[] b = new byte[bytes];
        RANDOM.nextBytes(b);
        StringBuilder s = new StringBuilder();
        for (byte x : b) s.append(s.length() == 0 ? "" : separator).append(String.format("%02X", x));
        return s.toString();
    }

    static final class Stream {
        boolean audio, video;
        long handle;
    }

    static final class Peer {
        final String id;
        /**
         * Each value is fresh random hex; in WebRTC the DTLS fingerprint is the hash of the
         * connection's certificate, so no DTLS handshake could match this one.
         */
        final String ufrag = hex(4, "").toLowerCase(), pwd = hex(12, "").toLowerCase(), fingerprint = hex(32, ":");
        final long sessionId = RANDOM.nextLong() & Long.MAX_VALUE, ssrc = RANDOM.nextInt() & 0xffffffffL;
        final int port = 49152 + RANDOM.nextInt(16000);
        final List<String> remoteCandidates = new ArrayList<>();
        final Map<String, Stream> streams = new LinkedHashMap<>();
        Sdp remote;
        String local;
        int version;
        PeerConnection.PeerConnectionState state = PeerConnection.PeerConnectionState.NEW;

        Peer(String id) {
            this.id = id;
        }
    }

    /** What the engine reads of an SDP: its m-lines (kind, mid, direction, formats, msid, attribute lines). */
    static final class Sdp {
        final List<Section> sections = new ArrayList<>();

        static Sdp parse(String text) {
            if (text == null || !text.startsWith("v=0")) throw new IllegalArgumentException("not an SDP");
            Sdp sdp = new Sdp();
            boolean ice = false, fingerprint = false;
            Section current = null;
            for (String line : text.split("\r?\n")) {
                if (line.startsWith("m=")) {
                    String[] f = line.substring(2).split(" ");
                    if (f.length < 4) throw new IllegalArgumentException("bad m-line " + line);
                    current = new Section(f[0]);
                    for (int i = 3; i < f.length; i++) current.formats.add(f[i]);
                    sdp.sections.add(current);
                    continue;
                }
                ice |= line.startsWith("a=ice-ufrag:");
                fingerprint |= line.startsWith("a=fingerprint:");
                // Lines before the first m-line are skipped, so a session-level direction
                // attribute is ignored and a section without its own keeps sendrecv; in SDP a
                // session-level direction applies to every m-line that has none.
                if (current == null) continue;
                current.lines.add(line);
                if (line.startsWith("a=mid:")) current.mid = line.substring(6);
                else if (line.equals("a=sendrecv") || line.equals("a=sendonly") || line.equals("a=recvonly") || line.equals("a=inactive"))
                    current.direction = line.substring(2);
                else if (line.startsWith("a=msid:")) current.msidStream = line.substring(7).split(" ")[0];
            }
            if (sdp.sections.isEmpty()) throw new IllegalArgumentException("no m-line");
            if (!ice || !fingerprint) throw new IllegalArgumentException("ICE credentials or DTLS fingerprint missing");
            for (Section s : sdp.sections) if (s.mid == null) throw new IllegalArgumentException("m-line without mid");
            return sdp;
        }
    }

    static final class Section {
        final String kind;
        final List<String> formats = new ArrayList<>(), lines = new ArrayList<>();
        String mid, direction = "sendrecv", msidStream;

        Section(String kind) {
            this.kind = kind;
        }
    }
}
