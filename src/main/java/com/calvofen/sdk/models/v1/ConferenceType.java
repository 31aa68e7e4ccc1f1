/*
 * Names the two conference kinds and maps the server's conferenceType text onto them without ever
 * failing.
 */
package com.calvofen.sdk.models.v1;

/**
 * Kind of a conference as the server names it in conferenceType.
 */
public enum ConferenceType {
    SDK_CONF("CONFERENCE"),
    DEMO("DEMO");

    private final String id;

    ConferenceType(String id) {
        this.id = id;
    }

    /**
     * @param id the server's conference type, any case, or a constant name
     * @return the matching type, SDK_CONF when id is unknown
     */
    public static ConferenceType fromId(String id) {
        for (ConferenceType type : values()) {
            // Either the server id or the constant name matches, ignoring case, e.g. "conference"
            // and "sdk_conf" both give SDK_CONF. A null id matches neither and falls through to
            // SDK_CONF.
            if (type.id.equalsIgnoreCase(id) || type.name().equalsIgnoreCase(id)) return type;
        }
        return SDK_CONF;
    }
}
