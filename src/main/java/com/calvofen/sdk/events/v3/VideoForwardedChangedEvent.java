/*
 * Decoded from frames tagged VFS_CHANGED_EVENT, with the public fields filled by name and any
 * other property skipped.
 */
package com.calvofen.sdk.events.v3;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonTypeName;
import com.calvofen.sdk.json.Event;
import com.calvofen.sdk.json.EventNames;

import java.util.List;

/**
 * The participants whose video the server now forwards to this session.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonTypeName(EventNames.VFS_CHANGED_EVENT)
public class VideoForwardedChangedEvent extends Event {
    public String conferenceId;
    /**
     * Ids of the participants whose video is forwarded; null, not empty, when the frame omits the
     * property.
     */
    public List<String> videoForwardedId;

    @Override
    public String getType() {
        return EventNames.VFS_CHANGED_EVENT;
    }
}
