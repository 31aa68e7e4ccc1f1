/*
 * Statistics event read by Jackson into a two-level map, keyed first by a participant id and then
 * by a user id. Each entry holds bitrate, round-trip time and an array of per-stream stats.
 * getScore averages the per-stream scores of one entry, and its one-argument form takes the outer
 * key from CalvofenPreferences.id(). getStats fetches the entry whose outer and inner keys are the
 * same id, and unknown JSON properties are skipped on reading.
 */
package com.calvofen.sdk.json;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonTypeName;
import com.calvofen.sdk.preferences.CalvofenPreferences;

import java.util.Map;

@JsonTypeName("ConferenceStats")
@JsonIgnoreProperties(ignoreUnknown = true)
public class ConferenceStats extends Event {

    private String                                      conference_id;
    private Map<String, Map<String, Infos>>             participantStats;

    public float getScore(String userId) {
        return getScore(CalvofenPreferences.id(), userId);
    }

    /**
     * Returns 0 when either key is absent or maps to null; otherwise it returns the mean of all
     * stats scores, e.g. scores 3 and 5 give 8 / 2 = 4.
     */
    public float getScore(String participantId, String userId) {
        float score = 0;

        if (participantStats.containsKey(participantId)) {
            Map<String, Infos> infosMap = participantStats.get(participantId);
            if (null != infosMap && infosMap.containsKey(userId)) {
                Infos infos = infosMap.get(userId);
                if (null != infos) {
                    for (Stats stats : infos.stats) {
                        score += stats.score;
                    }
                    // Math.max keeps an empty stats array from dividing by zero: the sum 0 is
                    // divided by 1 and the score stays 0.
                    score /= Math.max(1, infos.stats.length);
                }
            }
        }

        return score;
    }

    /**
     * Uses userId as both the outer and the inner key and returns null if either lookup finds
     * nothing.
     */
    public Infos getStats(String userId) {
        ConferenceStats.Infos infos = null;
        if (participantStats.containsKey(userId)) {
            Map<String, ConferenceStats.Infos> infosMap = participantStats.get(userId);
            if (null != infosMap) {
                if (infosMap.containsKey(userId)) {
                    infos = infosMap.get(userId);
                }
            }
        }
        return infos;
    }

    @SuppressWarnings("unused")
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class Infos {
        public long     estBitrate;
        public boolean  master;
        public long     stunRtt;
        public Stats[]  stats;
    }

    @SuppressWarnings("unused")
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class Stats {
        public double fracLostPkt;
        public long   recvBitrate;
        public long   recvOct;
        public int    audioLevel;
        public long   recvPkt;
        public long   lostPkt;
        public long   ssrc;
        public String firstPkt;
        public String lastPkt;
        public double jitter;
        public float  score;
        public String media;
    }

    /*
        GETTERS FOR EVENT INFORMATION.
     */

    public String getConference_id() {
        return conference_id;
    }

    public Map<String, Map<String, Infos>> getParticipantStats() {
        return participantStats;
    }

    @Override
    public String getType() {
        return EventNames.CONFERENCE_STATS;
    }
}
