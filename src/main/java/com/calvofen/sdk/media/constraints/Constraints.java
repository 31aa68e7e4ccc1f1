/*
 * Holds two public mutable flags. Both constructors leave video false, so starting video means
 * setting the field afterwards.
 */
package com.calvofen.sdk.media.constraints;

/**
 * Which local media to start when joining a conference.
 */
public class Constraints {
    public boolean audio;
    public boolean video;

    /**
     * Audio on, video off.
     */
    public Constraints() {
        this(true);
    }

    /**
     * @param audio whether to start the audio; video is off
     */
    public Constraints(boolean audio) {
        this.audio = audio;
        this.video = false;
    }
}
