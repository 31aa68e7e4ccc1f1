package com.calvofen.sdk.services.conference.information;

import com.calvofen.sdk.services.CalvofenHttp;
import com.calvofen.sdk.services.media.MediaState;
import com.calvofen.sdk.services.media.MicrophoneState;

import java.util.concurrent.ConcurrentHashMap;

import org.greenrobot.eventbus.EventBus;

/**
 * Keeps one ConferenceInformation per conference id and tracks which id is current.
 */
public class ConferenceInformationHolder {
    private final ConcurrentHashMap<String, ConferenceInformation> conferenceInformations = new ConcurrentHashMap<>();
    private String currentConferenceId = null;

    public ConferenceInformation getInformation(String conferenceId) {
        // Entries are created on first access, so a lookup with an unknown id always adds an
        // entry.
        return conferenceInformations.computeIfAbsent(conferenceId, ConferenceInformation::new);
    }

    public ConferenceInformation getCurrentConferenceInformation() {
        // The field is read once into a local variable so the null check and the lookup use the
        // same value.
        String currentConferenceId = this.currentConferenceId;
        if (null == currentConferenceId) {
            return null;
        }

        return getInformation(currentConferenceId);
    }

    /**
     * Store the current status of a video stream for a conference.
     *
     * @param state       The status
     * @param information our conference reference
     */
    public void setVideoState(ConferenceInformation information, MediaState state, EventBus eventBus) {
        information.setVideoState(state, eventBus);
    }

    /**
     * Store the current status of an audio stream for a conference.
     *
     * @param state       The status
     * @param information our conference reference
     */
    public void setAudioState(ConferenceInformation information, MediaState state, EventBus eventBus) {
        information.setAudioState(state, eventBus);
    }

    /**
     * Store the current mute status for a conference.
     *
     * @param state       The status
     * @param information our conference reference
     */
    public void setMuteState(ConferenceInformation information, MicrophoneState state, EventBus eventBus) {
        information.setMuteState(state, eventBus);
    }

    public void cleanConference(ConferenceInformation information, EventBus eventBus) {
        information.cleanConference(eventBus);
    }

    /**
     * The new id is set on the model first, then the entry is re-keyed. Any other entry already
     * under the new id is replaced. currentConferenceId is not changed here.
     */
    public void moveConference(String newConferenceId, ConferenceInformation conferenceInfo) {
        String oldConferenceId = conferenceInfo.getConference().getId();
        conferenceInfo.getConference().setConferenceId(newConferenceId);
        conferenceInformations.remove(oldConferenceId);
        conferenceInformations.put(newConferenceId, conferenceInfo);
    }

    /**
     * Get the service call wrapper.
     *
     * @param api  The http layer
     * @param <T>  The service type
     * @param kls  The service class
     * @param info the conference information to work with
     * @return The service call wrapper
     */
    public <T> T getService(CalvofenHttp api, ConferenceInformation info, Class<T> kls) {
        return info.getService(api, kls);
    }

    public String getCurrentConferenceId() {
        return currentConferenceId;
    }

    public void setCurrentConferenceId(String currentConferenceId) {
        this.currentConferenceId = currentConferenceId;
    }
}
