/*
 * Lists the three roles the local participant can hold in a conference.
 */
package com.calvofen.sdk.services.conference.information;

/**
 * How the local participant takes part: speaking user, listener only, or broadcaster.
 */
public enum ConferenceParticipantType {
    NORMAL,
    LISTENER,
    BROADCASTER
}
