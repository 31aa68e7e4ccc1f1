/*
 * Declares a Dolby Voice server metrics push as an event that can be decoded. Frames tagged
 * DVCS_METRIC_EVENT map to this class, which has no fields, so every property of the frame is
 * dropped.
 */
package com.calvofen.sdk.events.v3;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonTypeName;
import com.calvofen.sdk.json.Event;
import com.calvofen.sdk.json.EventNames;

/**
 * Dolby Voice server metrics pushed during a conference.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonTypeName(EventNames.DVCS_METRIC_EVENT)
public class DvcsMetricEvent extends Event {
    @Override
    public String getType() {
        return EventNames.DVCS_METRIC_EVENT;
    }
}
