package com.calvofen.stats;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import org.json.JSONException;
import org.json.JSONObject;

//track
@JsonIgnoreProperties(ignoreUnknown = true)
public class RTCMediaStreamTrackStats extends AbstractStats<JSONObject>
{
    /**
     * Public fields are bound by name, and logForUnknownProperties compares them with the raw
     * JSON. Keys absent from the JSON keep their defaults: zero, false or null.
     */
    public long timestamp; // MonotonicTime timestamp;
    public String id;
    public String type; // RTCStatsType type;
    public String kind; // DOMString kind;
    public boolean detached; // boolean detached;
    public boolean ended; // boolean ended;
    public boolean remoteSource; // boolean remoteSource;
    public String trackIdentifier; // DOMString trackIdentifier;
    public long frameWidth; // unsigned long frameWidth;
    public long frameHeight; // unsigned long frameHeight;
    public double framesPerSecond; // double framesPerSecond;
    public long framesSent; // unsigned long long framesSent;
    public long framesReceived; // unsigned long long framesReceived;
    public long framesDecoded; // unsigned long long framesDecoded;
    public long framesDropped; // unsigned long long framesDropped;
    public long framesCorrupted; // unsigned long long framesCorrupted;
    public long partialFramesLost; // unsigned long long partialFramesLost;
    public long fullFramesLost; // unsigned long long fullFramesLost;
    public double audioLevel; // double audioLevel;
    public double echoReturnLoss; // double echoReturnLoss;
    public double echoReturnLossEnhancement; // double echoReturnLossEnhancement;
    public double totalAudioEnergy; // double totalAudioEnergy;
    public double totalSamplesDuration; // double totalSamplesDuration;
    public double jitterBufferDelay; // double jitterBufferDelay;
    public long concealedSamples; // unsigned long long concealedSamples;
    public long concealmentEvents; // unsigned long long concealmentEvents;

    @Override
    public JSONObject toJson() throws JSONException {
        // Re-parses the stored raw JSON, so changes made to the fields are not reflected.
        return StatsBuilderFactory.toJsonObject(getRawJson());
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        // Id, timestamp, two spaces, then the raw JSON. For example "T01 1234  []" when no raw
        // JSON was stored.
        builder.append(id).append(" ").append(timestamp).append("  ").append(getRawJson());
        return builder.toString();
    }

    @Override
    public String getType() {
        // Null when the JSON had no "type" property.
        return type;
    }
}
