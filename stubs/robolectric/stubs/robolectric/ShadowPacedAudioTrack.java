// Stands in for the device's audio output (android.media.AudioTrack) under Robolectric: its playback head moves on with the clock while it plays, as a speaker's does.
package stubs.robolectric;

import android.media.AudioTrack;
import android.os.SystemClock;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowAudioTrack;

/**
 * Robolectric's AudioTrack takes what is written and counts it all as played at once; here the head reaches the
 * written frames only as fast as the track's sample rate plays them on the (Robolectric) clock, and stands still
 * while paused. Nothing is decoded or heard.
 */
@Implements(AudioTrack.class)
public class ShadowPacedAudioTrack extends ShadowAudioTrack {
    @RealObject
    private AudioTrack track;
    /** Frames played so far. */
    private double played;
    /** The clock (ns) up to which {@link #played} is counted, or -1 while not playing. */
    private long since = -1;

    @Implementation
    protected void native_start() {
        advance();
        since = SystemClock.elapsedRealtimeNanos();
    }

    @Implementation
    protected void native_pause() {
        advance();
        since = -1;
    }

    @Override
    @Implementation
    protected int getPlaybackHeadPosition() {
        return (int) advance();
    }

    /** Plays on from {@link #since} to now, never past the frames written (the parent counts them). */
    private synchronized double advance() {
        if (since >= 0) {
            long now = SystemClock.elapsedRealtimeNanos();
            played = Math.min(super.getPlaybackHeadPosition(), played + (now - since) * track.getSampleRate() / 1e9);
            since = now;
        }
        return played;
    }
}
