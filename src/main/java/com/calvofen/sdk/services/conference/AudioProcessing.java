/*
 * Two capture modes chosen by callers; the enum itself carries no logic.
 */
package com.calvofen.sdk.services.conference;

/**
 * VOICE isolates the voice; ENVIRONMENT keeps the surrounding sound (transparent mode).
 */
public enum AudioProcessing {
    VOICE,
    ENVIRONMENT
}
