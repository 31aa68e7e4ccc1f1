/*
 * Pairs a user id with its ParticipantInfo as an immutable value; both references are stored as
 * given, null included.
 */
package com.calvofen.sdk.services.localstats;

import com.calvofen.sdk.json.ParticipantInfo;

/**
 * Who a participant of the local statistics is.
 */
public class LocalStatsParticipantInfo {
    public final String userId;
    public final ParticipantInfo info;

    public LocalStatsParticipantInfo(String userId, ParticipantInfo info) {
        this.userId = userId;
        this.info = info;
    }
}
