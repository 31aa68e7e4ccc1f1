/*
 * Jackson target for a conference history answer: the conference identifiers plus a list of
 * HistoryItem records, each of which also ignores unknown keys.
 */
package com.calvofen.sdk.events.sdk;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.List;

/**
 * What happened in a conference, oldest first, as the server recorded it.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ConferenceHistoryResult {

    /**
     * One recorded action of a participant, such as "join" or "left", at timestamp.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class HistoryItem {
        public String type;
        public String userId;
        /**
         * 0 when the key is absent.
         */
        public long timestamp;
    }

    public String conferenceId;
    public String conferenceAlias;
    public List<HistoryItem> history;
}
