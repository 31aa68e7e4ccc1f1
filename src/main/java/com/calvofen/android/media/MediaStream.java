/*
 * Wraps a native stream handle. The constructor reads the label and the audio and video track
 * handles once through the native methods, and keeps the tracks as AudioTrack and VideoTrack
 * objects. Identity rests on peer and type only, so equals and hashCode ignore the handle, the
 * label and the tracks. setVolume sends one volume to every audio track and folds their answers
 * into a single result.
 */
package com.calvofen.android.media;

import com.calvofen.android.media.stream.AudioTrack;
import com.calvofen.android.media.stream.MediaStreamType;
import com.calvofen.android.media.stream.VideoTrack;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Java side of a native media stream received from (or sent to) a peer. The tracks are read from
 * the native stream once, at construction; a handle of 0 means there is no native stream and so no
 * track.
 */
public class MediaStream {
    private final String peerId;
    private final long nativeStream;
    private final MediaStreamType type;
    /**
     * Not final: it is read from the native stream, or left null when the handle is 0, and it can
     * be replaced through label(String).
     */
    private String label;
    private final List<AudioTrack> audioTracks = new ArrayList<>();
    private final List<VideoTrack> videoTracks = new ArrayList<>();

    public MediaStream(String peerId, long nativeStream) {
        this(peerId, nativeStream, MediaStreamType.Camera);
    }

    public MediaStream(String peerId, long nativeStream, MediaStreamType type) {
        this.peerId = peerId;
        this.nativeStream = nativeStream;
        this.type = type;

        // A 0 handle skips every native call, which leaves both track lists empty and the label
        // null.
        if (0 != nativeStream) {
            this.label = nativeLabel(nativeStream);
            for (long track : nativeAudioTracks(nativeStream)) {
                audioTracks.add(new AudioTrack(track));
            }
            for (long track : nativeVideoTracks(nativeStream)) {
                videoTracks.add(new VideoTrack(track));
            }
        }
    }

    /**
     * Returns the stream's own list, not a copy, so changes made by the caller change this
     * stream's tracks.
     */
    public List<AudioTrack> audioTracks() {
        return audioTracks;
    }

    public List<VideoTrack> videoTracks() {
        return videoTracks;
    }

    public MediaStreamType getType() {
        return type;
    }

    public String label() {
        return label;
    }

    public void label(String label) {
        this.label = label;
    }

    public String peerId() {
        return peerId;
    }

    /**
     * Applies the volume to every audio track of the stream.
     *
     * @return true when the stream has audio tracks and each accepted the volume
     */
    public boolean setVolume(float volume) {
        // Starts false when there is no audio track, so a video-only stream reports false.
        boolean result = !audioTracks.isEmpty();
        for (AudioTrack track : audioTracks) {
            // The non-short-circuit &= still calls setVolume on every track after one fails. With
            // two tracks answering false then true, both get the volume and the result is false.
            result &= track.setVolume(volume);
        }
        return result;
    }

    /**
     * Two streams are the same stream when they come from the same peer and have the same type, so
     * an updated stream replaces the one it updates.
     */
    @Override
    public boolean equals(Object object) {
        if (this == object) return true;
        if (!(object instanceof MediaStream)) return false;

        MediaStream other = (MediaStream) object;
        return Objects.equals(type, other.getType()) && Objects.equals(peerId(), other.peerId());
    }

    @Override
    public int hashCode() {
        // Hashes the same two fields that equals compares, so equal streams always have equal hash
        // codes.
        return Objects.hash(type, peerId);
    }

    @Override
    public String toString() {
        return "MediaStream{" +
                "peerId=" + peerId +
                ", label=" + label +
                ", type=" + type +
                ", audioTracks=" + audioTracks.size() +
                ", videoTracks=" + videoTracks.size() +
                '}';
    }

    /**
     * Instance native methods, only called from the constructor and only with a non-zero handle.
     */
    private native String nativeLabel(long nativeStream);
    private native long[] nativeAudioTracks(long nativeStream);
    private native long[] nativeVideoTracks(long nativeStream);
}
