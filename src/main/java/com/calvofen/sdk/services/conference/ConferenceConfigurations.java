/*
 * Plain mutable conference settings read and written through public fields; the telecom
 * participant wait timeout starts at -1.
 */
package com.calvofen.sdk.services.conference;

public class ConferenceConfigurations {

    public long TelecomWaitingForParticipantTimeout = -1;
    public boolean isDefaultVideo = false;
    public boolean isDefaultMute = false;

    public String automaticTelecomModePrefix = null;
    public boolean telecomMode = false;

    public boolean isICERestartEnabled;
}
