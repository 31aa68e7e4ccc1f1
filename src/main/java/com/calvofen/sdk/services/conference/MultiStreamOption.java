/*
 * Defines the two directions for the extra streams and the fixed wire string each one carries in
 * the join request.
 */
package com.calvofen.sdk.services.conference;

/**
 * Whether the local participant sends and receives, or only receives, the extra (screen share)
 * streams; the mapped name is the value the join request carries.
 */
public enum MultiStreamOption {
    SEND_RECV("sendrecv"),
    RECV_ONLY("recvonly");

    /**
     * Set once per constant; getMappedName returns it unchanged.
     */
    private final String mappedName;

    MultiStreamOption(String mappedName) {
        this.mappedName = mappedName;
    }

    public String getMappedName() {
        return mappedName;
    }
}
