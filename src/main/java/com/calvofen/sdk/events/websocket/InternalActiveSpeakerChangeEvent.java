package com.calvofen.sdk.events.websocket;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonTypeName;
import com.calvofen.sdk.events.v3.ActiveSpeakerChangeEvent;
import com.calvofen.sdk.json.EventNames;

/**
 * Wire form of ActiveSpeakerChangeEvent, registered in Event under ACTIVE_SPEAKER_CHANGE_EVENT.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonTypeName(EventNames.ACTIVE_SPEAKER_CHANGE_EVENT)
public class InternalActiveSpeakerChangeEvent extends ActiveSpeakerChangeEvent {
}
