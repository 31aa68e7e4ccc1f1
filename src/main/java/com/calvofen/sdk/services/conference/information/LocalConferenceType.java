/*
 * Lists the kinds of session a conference can be, with NONE used when there is none.
 */
package com.calvofen.sdk.services.conference.information;

/**
 * Kind of conference the local session is in, NONE outside of any.
 */
public enum LocalConferenceType {
    NONE,
    CONFERENCE,
    DEMO,
    REPLAY
}
