/*
 * Lists the participant kinds with the server's text for each and whether each may send audio. It
 * also maps server text onto them, defaulting to NORMAL.
 */
package com.calvofen.sdk.models.v2;

/**
 * Kind of a participant: a user, a listener, or the mixer that carries the mixed stream.
 */
public enum ParticipantType {
    NORMAL("user", true),
    LISTENER("listener", false),
    MIXER_MIX("mixer_mix", true);

    private final String value;
    /**
     * Only LISTENER is false; NORMAL and MIXER_MIX may both carry audio.
     */
    private final boolean canHaveAudio;

    ParticipantType(String value, boolean canHaveAudio) {
        this.value = value;
        this.canHaveAudio = canHaveAudio;
    }

    /**
     * @return whether a participant of this kind may send audio
     */
    public boolean canHaveAudio() {
        return canHaveAudio;
    }

    /**
     * @param value the server's participant type ("user", "listener", "mixer_mix") or a constant
     *              name, any case
     * @return the matching type, NORMAL when value is null or unknown
     */
    public static ParticipantType from(String value) {
        if (null != value) {
            for (ParticipantType type : values()) {
                // Either form matches, ignoring case, e.g. "Listener" and "LISTENER" give
                // LISTENER, and "user" and "normal" give NORMAL.
                if (type.value.equalsIgnoreCase(value) || type.name().equalsIgnoreCase(value)) return type;
            }
        }
        // Unknown text is treated as an ordinary user, never as an error.
        return NORMAL;
    }
}
