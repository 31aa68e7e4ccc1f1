/*
 * Holds one conference sample and turns it into the JSON that the telemetry promises send. The
 * constructor wraps the raw WebRTC metrics in a MetricsHolder stamped with the sample's own
 * timestamp. The previous holder, from an earlier sample, is kept only to compute the interval.
 * toJson always writes type, ids, timestamp, metrics and alarms, and it adds interval, dvc and
 * devices only when their sources are non-null.
 */
package com.calvofen.sdk.telemetry;

import com.calvofen.android.media.utils.DvcAlarm;
import com.calvofen.android.media.utils.DvcSeverity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * One telemetry sample of a conference: the WebRTC metrics of each participant (with the time
 * since the previous sample), the Dolby Voice metrics, the devices in use and the alarms.
 */
public class TelemetryStats implements ITelemetryObject {
    private final String conferenceId;
    private final String participantId;
    private final MetricsHolder webrtcMetrics;
    private final MetricsHolder previous;
    private final long timestamp;
    private final JSONObject dvcMetrics;
    private final JsonObject devices;
    private final HashMap<DvcAlarm, DvcSeverity> alarms;

    public TelemetryStats(String conferenceId, String participantId, HashMap metrics, MetricsHolder previous, long timestamp,
                          JSONObject dvcMetrics, JsonObject devices, HashMap<DvcAlarm, DvcSeverity> alarms) {
        this.conferenceId = conferenceId;
        this.participantId = participantId;
        this.webrtcMetrics = new MetricsHolder(castMetrics(metrics), timestamp);
        this.previous = previous;
        this.timestamp = timestamp;
        this.dvcMetrics = dvcMetrics;
        this.devices = devices;
        this.alarms = alarms;
    }

    @SuppressWarnings("unchecked")
    private static Map<String, ?> castMetrics(HashMap metrics) {
        return (Map<String, ?>) metrics;
    }

    public MetricsHolder getWebrtcMetricsHolder() {
        return webrtcMetrics;
    }

    @Override
    public long getTimestamp() {
        return timestamp;
    }

    @Override
    public String getConferenceId() {
        return conferenceId;
    }

    public String getParticipantId() {
        return participantId;
    }

    @Override
    public JsonObject toJson() {
        JsonObject json = new JsonObject();
        json.addProperty("type", "webrtc");
        json.addProperty("conferenceId", conferenceId);
        json.addProperty("userId", participantId);
        json.addProperty("timestamp", timestamp);
        // Example: a timestamp of 5000 with a previous sample at 3000 gives an interval of 2000,
        // in the timestamps' unit. Without a previous sample the key is absent.
        if (null != previous) json.addProperty("interval", timestamp - previous.getTimestamp());

        JsonObject metrics = new JsonObject();
        for (Map.Entry<String, Object> entry : webrtcMetrics.getMetrics().entrySet()) {
            // Each value is turned into a string and parsed as a JSON array, so a value whose text
            // is already an array, such as [1,2], is sent as that array.
            metrics.add(entry.getKey(), toJsonArray(String.valueOf(entry.getValue())));
        }
        json.add("metrics", metrics);

        // dvcMetrics is an org.json object, so its text is reparsed to attach it to the Gson tree.
        if (null != dvcMetrics) json.add("dvc", JsonParser.parseString(dvcMetrics.toString()));
        if (null != devices) json.add("devices", devices);

        // The alarms object is always written. It is empty when alarms is null or has no entries,
        // and its keys and values are their string forms.
        JsonObject alarmsJson = new JsonObject();
        if (null != alarms) {
            for (Map.Entry<DvcAlarm, DvcSeverity> alarm : alarms.entrySet()) {
                alarmsJson.addProperty(String.valueOf(alarm.getKey()), String.valueOf(alarm.getValue()));
            }
        }
        json.add("alarms", alarmsJson);
        return json;
    }

    /**
     * The metrics of a participant are the JSON array of its WebRTC statistics; anything else is
     * sent as an empty array.
     */
    private static JsonArray toJsonArray(String raw) {
        try {
            return JsonParser.parseString(raw).getAsJsonArray();
        } catch (Exception e) {
            return new JsonArray();
        }
    }
}
