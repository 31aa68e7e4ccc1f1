/*
 * Presents a camera-type media stream that delegates to a parent stream, which can be swapped at
 * any time through `set`. Audio tracks are shown only when the audio flag is on, preferring the
 * parent's tracks when there are any. Video tracks are hidden unless the callback reports video as
 * possibly enabled for this peer or the peer is the local participant. Peer id and label come from
 * the parent first and fall back to this stream's own values, and equality depends only on camera
 * type and peer id.
 */
package com.calvofen.sdk.media.stream;

import com.calvofen.android.media.MediaStream;
import com.calvofen.android.media.stream.AudioTrack;
import com.calvofen.android.media.stream.MediaStreamType;
import com.calvofen.android.media.stream.VideoTrack;
import com.calvofen.sdk.utils.Function;
import com.calvofen.sdk.utils.Function0;
import com.calvofen.sdk.utils.Opt;

import java.util.ArrayList;
import java.util.List;

public class FakeMediaStream extends MediaStream {
    /**
     * Holds a single null entry after construction, so with audio on and no parent tracks the
     * caller gets a one-element list containing null.
     */
    private ArrayList<com.calvofen.android.media.stream.AudioTrack> tracks = new ArrayList<>();

    private MediaStream parent;
    private boolean audio;
    private final Function0<String> localParticipantId;
    private final Function<String, Boolean> isVideoPossiblyEnabled;

    public FakeMediaStream(String id, String label, MediaStream parent, boolean audio, Function0<String> localParticipantId,
                           final Function<String, Boolean> isVideoPossiblyEnabled) {
        super(id, 0L);
        this.audio = audio;
        this.parent = parent;
        this.tracks.add(null);
        this.localParticipantId = localParticipantId;
        this.isVideoPossiblyEnabled = isVideoPossiblyEnabled;

        label(label);
    }

    @Override
    public String toString() {
        return "FakeMediaStream{" +
                "tracks=" + tracks +
                ", parent=" + parent +
                ", audio=" + audio +
                '}';
    }

    @Override
    public boolean setVolume(float volume) {
        if (null != parent) return parent.setVolume(volume);
        return false;
    }

    @Override
    public List<com.calvofen.android.media.stream.AudioTrack> audioTracks() {
        if (null != parent) {
            List<com.calvofen.android.media.stream.AudioTrack> tracks = parent.audioTracks();

            // The parent's tracks are returned only when audio is on and the parent has at least
            // one track; an empty parent list falls through to the local list.
            if (audio && !tracks.isEmpty()) return tracks;
        }


        return audio ? tracks : new ArrayList<>();
    }

    @Override
    public List<com.calvofen.android.media.stream.VideoTrack> videoTracks() {
        // Both callbacks are given `peerId()`, which is never null but may be an empty string.
        boolean enabled = isVideoPossiblyEnabled.apply(this.peerId());
        final boolean local = peerId().equals(localParticipantId.get());
        //we display only if the video is possibly enabled or it's the local one
        if (!enabled && !local) return new ArrayList<>();

        return Opt.of(parent).then(MediaStream::videoTracks).or(new ArrayList<>());
    }

    /**
     * Unlike `videoTracks`, skips the enabled and local check and always returns the parent's
     * tracks, or an empty list.
     */
    public List<com.calvofen.android.media.stream.VideoTrack> underlyingVideoTracks() {
        return Opt.of(parent).then(MediaStream::videoTracks).or(new ArrayList<>());
    }

    @Override
    public String peerId() {
        // The parent's id wins when it exists; otherwise this stream's own id is used, and null
        // becomes an empty string.
        String result = Opt.of(parent).then(MediaStream::peerId).orNull();

        if (null == result) result = super.peerId();
        return null == result ? "" : result;
    }

    @Override
    public String label() {
        String result = Opt.of(parent).then(MediaStream::label).or(super.label());
        return null == result ? "" : result;
    }

    @Override
    public void label(String label) {
        // The label is written to both the parent and this stream, so reads stay the same after
        // the parent is replaced.
        if (null != parent) parent.label(label);
        super.label(label);
    }

    @Override
    public MediaStreamType getType() {
        return MediaStreamType.Camera;
    }

    /**
     * Any `MediaStream` whose type is Camera and whose peer id matches counts as equal, whatever
     * its class or id.
     */
    @Override
    public boolean equals(Object object) {
        if (object instanceof MediaStream) {
            MediaStream mediaStream = (MediaStream) object;
            MediaStreamType type = mediaStream.getType();

            return null != type && type.equals(this.getType()) && null != this.peerId() && this.peerId().equals(mediaStream.peerId());
        }
        return super.equals(object);
    }

    public boolean audio() {
        return audio;
    }

    /**
     * Replacing or nulling the parent changes the tracks, peer id and label that later calls see.
     */
    public void set(MediaStream value) {
        this.parent = value;
    }

    public void set(boolean audio) {
        this.audio = audio;
    }
}
