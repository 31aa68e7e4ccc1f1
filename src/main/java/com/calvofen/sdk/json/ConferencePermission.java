/*
 * ConferencePermissionException prints the constant name, so renaming a constant changes the error
 * texts as well as the match with token authorities.
 */
package com.calvofen.sdk.json;

/**
 * What a participant may do in a conference; the names are the wire values found in the
 * conference access token's authorities.
 */
public enum ConferencePermission {
    INVITE,
    KICK,
    UPDATE_PERMISSIONS,
    JOIN,
    SEND_AUDIO,
    SEND_VIDEO,
    SHARE_SCREEN,
    SHARE_VIDEO,
    SHARE_FILE,
    SEND_MESSAGE,
    RECORD,
    STREAM
}
