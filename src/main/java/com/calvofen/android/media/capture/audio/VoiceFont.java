/*
 * Enumerates thirteen voice font choices; the standard capture mode uses NONE when no font is
 * given.
 */
package com.calvofen.android.media.capture.audio;

public enum VoiceFont {
    NONE,
    MASCULINE,
    FEMININE,
    HELIUM,
    DARK_MODULATION,
    BROKEN_ROBOT,
    INTERFERENCE,
    ABYSS,
    WOBBLE,
    STARSHIP_CAPTAIN,
    NERVOUS_ROBOT,
    SWARM,
    AM_RADIO
}
