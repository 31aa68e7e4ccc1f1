/*
 * Decoded from RECORDING_STATUS_UPDATE frames; absent strings stay null and timeStamp defaults to
 * 0.
 */
package com.calvofen.sdk.json;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonTypeName;

/**
 * Sent when the recording of a conference starts or stops; recordingStatus is a RecordingStatus name.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonTypeName(EventNames.RECORDING_STATUS_UPDATE)
public class RecordingStatusUpdatedEvent extends Event {
    public String conferenceId;
    public String participantId;
    /**
     * Kept as a string, so an unexpected status decodes without error and must be checked by
     * whoever converts it.
     */
    public String recordingStatus;
    public long timeStamp;

    @Override
    public String getType() {
        return EventNames.RECORDING_STATUS_UPDATE;
    }
}
