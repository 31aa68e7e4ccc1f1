/*
 * Lists participant statuses by the server's names and maps text onto them without throwing.
 */
package com.calvofen.sdk.models.v1;

/**
 * Status of a participant in a conference; the names are the server's values.
 */
public enum ConferenceParticipantStatus {
    UNKNOWN,
    IN_PROGRESS,
    CONNECTING,
    ON_AIR,
    INACTIVE,
    LEFT,
    DECLINE,
    KICKED;

    /**
     * @param status the server's status, any case
     * @return the matching status, UNKNOWN when status is null, empty or unknown
     */
    public static ConferenceParticipantStatus fromString(String status) {
        if (null != status) {
            for (ConferenceParticipantStatus value : values()) {
                // Case-insensitive match on the constant name, e.g. "connecting" gives CONNECTING.
                if (value.name().equalsIgnoreCase(status)) return value;
            }
        }
        return UNKNOWN;
    }
}
