/*
 * Reads media statistics for the current conference from the engine of the media device service.
 * It offers a WebRTC stats list, per-participant telemetry metrics and the engine's voice client
 * metrics as JSON. Each method looks up the services at call time. When media or the conference is
 * missing, it returns an empty or null result instead of failing.
 */
package com.calvofen.sdk.services;

import com.calvofen.android.media.utils.DvcStats;
import com.calvofen.android.media.utils.MediaStats;
import com.calvofen.sdk.media.MediaSDK;
import com.calvofen.sdk.models.Participant;
import com.calvofen.stats.LocalStats;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The media statistics of the current conference, read from the media engine: the WebRTC
 * statistics per participant, and the Dolby Voice client metrics.
 */
public class LocalStatsService extends AbstractCalvofenService {

    public LocalStatsService(SdkEnvironmentHolder sdkEnvironmentHolder) {
        super(sdkEnvironmentHolder);
    }

    /**
     * Looked up on every call, so a media device service set up after this one is still found.
     */
    private MediaSDK media() {
        MediaDeviceService mediaDeviceService = getSDKService(MediaDeviceService.class);
        return null != mediaDeviceService ? mediaDeviceService.getMedia() : null;
    }

    /**
     * The statistics of the current conference's peer connection, one entry per participant the
     * engine reports; empty outside of a conference.
     */
    public List<LocalStats> getLocalStats() {
        // Holds at most one entry: the engine's stats for the whole current conference, fetched by
        // its id.
        List<LocalStats> result = new ArrayList<>();
        MediaSDK media = media();
        ConferenceService conferenceService = getSDKService(ConferenceService.class);
        String conferenceId = null != conferenceService ? conferenceService.getConferenceId() : null;
        if (null == media || null == conferenceId) return result;

        MediaStats stats = media.getMediaStats(conferenceId);
        if (null != stats) result.add(new LocalStats(stats));
        return result;
    }

    /**
     * The WebRTC metrics for telemetry, by participant id: the local participant and every
     * participant of the current conference the engine has metrics for.
     */
    public HashMap<String, MediaStats> getTelemetryMetrics() {
        HashMap<String, MediaStats> metrics = new HashMap<>();
        MediaSDK media = media();
        ConferenceService conferenceService = getSDKService(ConferenceService.class);
        if (null == media || null == conferenceService) return metrics;

        // The local participant comes first, then the conference participants. The contains check
        // keeps the local id from being queried twice when it also appears among the participants.
        List<String> peers = new ArrayList<>();
        SessionService sessionService = getSDKService(SessionService.class);
        if (null != sessionService && null != sessionService.getParticipantId()) peers.add(sessionService.getParticipantId());
        for (Participant participant : conferenceService.getParticipants()) {
            if (null != participant.getId() && !peers.contains(participant.getId())) peers.add(participant.getId());
        }

        for (String peerId : peers) {
            MediaStats stats = media.getTelemetryMetrics(peerId);
            // Peers whose metrics are missing or serialize to empty are left out, so the map can
            // be smaller than the peer list.
            if (null != stats && stats.toJson().length() > 0) metrics.put(peerId, stats);
        }
        return metrics;
    }

    /**
     * The Dolby Voice client metrics as JSON, null without media or metrics.
     */
    public JSONObject getDvcTelemetryMetrics() {
        // Returns null, not an empty object, in both missing cases, so callers must check for
        // null.
        MediaSDK media = media();
        if (null == media) return null;
        DvcStats stats = media.getDvcTelemetryMetrics();
        if (null == stats) return null;
        return stats.toJSON();
    }
}
