/*
 * Event payload describing a finished conference: its id, owner, start time, duration and the
 * metadata of its users. The JSON type name and getType both use the TYPE constant, so the name
 * Jackson writes and the one callers read are the same string.
 */
package com.calvofen.sdk.json;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonTypeName;
import com.calvofen.sdk.models.v1.MetaData;

import java.util.ArrayList;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonTypeName(SdkConferenceEnded.TYPE)
public class SdkConferenceEnded extends Event {
    private String conferenceId;
    private String ownerId;
    /**
     * Both longs default to 0 until their setters run.
     */
    private long duration;
    private long startTime;
    /**
     * Starts as an empty list so getUsers returns a list on a fresh instance; setUsers replaces it
     * with whatever is passed, null included.
     */
    private List<MetaData> users = new ArrayList<>();

    public SdkConferenceEnded() {
    }

    public SdkConferenceEnded(String conferenceId) {
        this.conferenceId = conferenceId;
    }

    public String getConferenceId() {
        return conferenceId;
    }

    public long getDuration() {
        return duration;
    }

    public String getOwnerId() {
        return ownerId;
    }

    public long getStartTime() {
        return startTime;
    }

    public static final String TYPE = "SdkConferenceEnded";

    @Override
    public String getType() {
        return TYPE;
    }

    public List<MetaData> getUsers() {
        return users;
    }

    public void setConferenceId(String conferenceId) {
        this.conferenceId = conferenceId;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setOwnerId(String ownerId) {
        this.ownerId = ownerId;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setUsers(List<MetaData> users) {
        this.users = users;
    }
}
