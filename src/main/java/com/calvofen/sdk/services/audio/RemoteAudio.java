package com.calvofen.sdk.services.audio;

import com.calvofen.android.media.MediaStream;
import com.calvofen.android.media.stream.AudioTrack;
import com.calvofen.promise.Promise;
import com.calvofen.sdk.models.Participant;

/**
 * Controls playback of remote participants' audio; volumes are floats between 0.0 and 1.0.
 */
public interface RemoteAudio {

    /**
     * Set the volume on a media stream
     *
     * @param mediaStream the stream defined for a participant
     * @param volume      a volume ranging from 0.0 to 1.0
     * @return true if successfully able to set the volume
     */
    boolean setVolume(MediaStream mediaStream, float volume);

    /**
     * global output volume
     *
     * @param volume the new volume
     * @return true if the volume was set properly
     */
    boolean setOutputVolume(float volume);

    /**
     * Same 0.0 to 1.0 range as the other setters, applied to one track.
     */
    boolean setVolume(AudioTrack audioTrack, float volume);

    /**
     * Set the volume of a participant
     *
     * @param participant the participant
     * @param volume      a volume ranging from 0.0 to 1.0
     * @return true if successfully able to set the volume
     */
    boolean setVolume(Participant participant, float volume);

    /**
     * start the audio for a participant
     *
     * @param participant the participant
     * @return a promise of the state of the action
     */
    Promise<Boolean> start(Participant participant);

    /**
     * stop the audio for a participant
     *
     * @param participant the participant
     * @return a promise of the state of the action
     */
    Promise<Boolean> stop(Participant participant);
}
