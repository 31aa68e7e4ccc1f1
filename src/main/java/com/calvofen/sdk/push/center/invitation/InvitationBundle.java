/*
 * Copies an invitation's key-value data and reads the conference id and alias out of it once, at
 * construction.
 */
package com.calvofen.sdk.push.center.invitation;

import java.util.HashMap;
import java.util.Map;

/**
 * The data of an invitation (push or websocket): NotifType, ConfId, ConfAlias and the inviter's
 * fields.
 */
public class InvitationBundle {
    public static final String KEY_CONFERENCE_ID = "ConfId";
    public static final String KEY_CONFERENCE_ALIAS = "ConfAlias";

    public final String conferenceId;
    public final String conferenceAlias;
    private final HashMap<String, String> data = new HashMap<>();

    public InvitationBundle(Map<String, String> data) {
        // A null map gives an empty bundle whose id and alias are null.
        if (null != data) this.data.putAll(data);
        this.conferenceId = this.data.get(KEY_CONFERENCE_ID);
        this.conferenceAlias = this.data.get(KEY_CONFERENCE_ALIAS);
    }

    /**
     * A copy of the data.
     */
    public Map<String, String> asMap() {
        // Returns a new map on every call, so callers cannot alter the bundle's own data.
        return new HashMap<>(data);
    }
}
