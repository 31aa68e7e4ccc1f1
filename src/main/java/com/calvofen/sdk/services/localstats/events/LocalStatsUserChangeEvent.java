/*
 * Carries one user's change of type: the user id, optional participant info, and the type before
 * and after the change. The no-argument constructor keeps the defaults of an empty id, null info
 * and DEFAULT for both types. The four-argument constructor overwrites all four, and after that
 * the fields are reachable only through the getters.
 */
package com.calvofen.sdk.services.localstats.events;

import androidx.annotation.Nullable;

import com.calvofen.sdk.services.localstats.LocalStatsParticipantInfo;
import com.calvofen.sdk.services.localstats.LocalStatsUserTypes;

public class LocalStatsUserChangeEvent {

    private String userId = "";
    private @Nullable
    LocalStatsParticipantInfo userInfo;
    private LocalStatsUserTypes lastKnownType = LocalStatsUserTypes.DEFAULT;
    private LocalStatsUserTypes currentType = LocalStatsUserTypes.DEFAULT;

    public LocalStatsUserChangeEvent() {

    }


    public LocalStatsUserChangeEvent(String userId, @Nullable LocalStatsParticipantInfo userInfo, LocalStatsUserTypes lastKnownType, LocalStatsUserTypes currentType) {
        this();
        this.userId = userId;
        this.userInfo = userInfo;
        this.lastKnownType = lastKnownType;
        this.currentType = currentType;
    }

    /**
     * Returns the currentType field, the type after the change; the getter name differs from the
     * field name.
     */
    public LocalStatsUserTypes getCurrentKnownType() {
        return currentType;
    }

    public LocalStatsUserTypes getLastKnownType() {
        return lastKnownType;
    }

    public String getUserId() {
        return userId;
    }

    public @Nullable
    LocalStatsParticipantInfo getUserInfo() {
        return userInfo;
    }
}
