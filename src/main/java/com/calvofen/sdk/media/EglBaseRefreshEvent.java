/*
 * Carries the new EglBase as a final field, set once by the constructor, which listeners read
 * directly.
 */
package com.calvofen.sdk.media;

import org.webrtc.EglBase;

/**
 * Posted when the media engine had to recreate its EGL context; renderers must be initialized with
 * the new one.
 */
public class EglBaseRefreshEvent {
    public final EglBase eglBase;

    public EglBaseRefreshEvent(EglBase eglBase) {
        this.eglBase = eglBase;
    }
}
