/*
 * Maps the server's state string onto the two peer-connection actions.
 */
package com.calvofen.android.media.utils;

/**
 * What to do with the peer connection: DEFAULT creates or updates it, CLOSE closes it first. The
 * name is passed, lowercased, to the native engine.
 */
public enum PeerConnectionState {
    DEFAULT,
    CLOSE;

    /**
     * @param state the server's state, any case
     * @return the matching state, DEFAULT when state is null or unknown
     */
    public static PeerConnectionState from(String state) {
        // Matching ignores case: "close" or "CLOSE" give CLOSE, while null, "" or "open" fall back
        // to DEFAULT.
        if (null != state) {
            for (PeerConnectionState value : values()) {
                if (value.name().equalsIgnoreCase(state)) return value;
            }
        }
        return DEFAULT;
    }
}
