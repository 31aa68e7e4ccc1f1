/*
 * Lists the stages a conference passes through locally, plus an ERROR stage.
 */
package com.calvofen.sdk.services.conference.information;

/**
 * Life cycle of a conference as seen from the local participant.
 */
public enum ConferenceStatus {
    UNINITIALIZED,
    CREATING,
    CREATED,
    JOINING,
    JOINED,
    LEAVING,
    LEFT,
    ENDED,
    DESTROYED,
    ERROR
}
