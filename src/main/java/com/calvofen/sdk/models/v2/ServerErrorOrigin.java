/*
 * Names the operations a server error can be traced to, from conference create and join through
 * media, recording and permission calls. Reordering the constants changes their ordinal() values.
 */
package com.calvofen.sdk.models.v2;

public enum ServerErrorOrigin {

    UNDEFINED,
    CREATE,
    JOIN,
    START_VIDEO,
    STOP_VIDEO,
    START_SCREENSHARE,
    STOP_SCREENSHARE,
    SEND,
    DECLINE,
    CONFERENCE_HISTORY,
    CONFERENCE_STATUS,
    INVITE,
    KICK,
    START_RECORDING,
    STOP_RECORDING,
    LEAVE,
    CONVERT_FILE,
    TELEMETRY,
    SIMULCAST,
    SUBSCRIBE,
    UNSUBSCRIBE,
    TOGGLE_AUDIO,
    REPORT_MEDIA,
    START_AUDIO,
    STOP_AUDIO,
    VIDEO_FORWARDING,
    UPDATE_PERMISSIONS,
    SPATIALISATION_UPDATE,
    CANDIDATES,
    RTS_SUBSCRIBE
}
