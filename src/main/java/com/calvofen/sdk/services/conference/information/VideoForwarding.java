package com.calvofen.sdk.services.conference.information;

import com.calvofen.sdk.models.Participant;
import com.calvofen.sdk.models.VideoForwardingStrategy;
import com.calvofen.sdk.utils.Map;
import com.calvofen.sdk.utils.Opt;

import java.util.ArrayList;
import java.util.List;

/**
 * Video forwarding settings. Unset fields fall back to the defaults: a limit of 4 streams and the
 * LAST_SPEAKER strategy.
 */
public class VideoForwarding {

    public static final int DEFAULT_VIDEO_FORWARDING_MAX_STREAMS = 4;
    public static final VideoForwardingStrategy DEFAULT_VIDEO_FORWARDING_STRATEGY = VideoForwardingStrategy.LAST_SPEAKER;
    
    private VideoForwardingStrategy videoForwardingStrategy;
    private Integer maxVideoForwarding;
    private List<String> videoParticipants;

    /**
     * enquire about the maximum number of forwarded videos
     *
     * @return the number of maximum video streams
     */
    public int getMaxVideoForwarding() {
        return null != maxVideoForwarding ? maxVideoForwarding : DEFAULT_VIDEO_FORWARDING_MAX_STREAMS;
    }

    /**
     * enquire about the participants with forwarded video
     *
     * @return the participants ids
     */
    public List<String> getVideoParticipants() {
        // When the list is unset, a new empty list is returned, so adding to it does not store
        // anything.
        if (null == videoParticipants) return new ArrayList<>();
        return videoParticipants;
    }

    /**
     * check if the participant is in the list of video participants
     *
     * @param participant
     * @return videoPossiblyEnabled boolean
     */
    public boolean isVideoPossiblyEnabled(Participant participant) {
        // A participant with a null id is checked as the empty string.
        String id = Opt.of(participant.getId()).or("");
        return isVideoPossiblyEnabled(id);
    }

    /**
     * check if the participant id is in the list of video participants
     *
     * @param participantId
     * @return videoPossiblyEnabled boolean
     */
    public boolean isVideoPossiblyEnabled(String participantId) {
        // Reads the raw field, which may be null. Null entries in the list never match.
        return null != Map.find(videoParticipants,
                (id) -> (null != id && id.equals(participantId)));
    }

    /**
     * enquire about the video forwarding strategy
     *
     * @return the video forwarding strategy
     */
    public VideoForwardingStrategy getVideoForwardingStrategy() {
        return null == videoForwardingStrategy ? DEFAULT_VIDEO_FORWARDING_STRATEGY : videoForwardingStrategy;
    }

    public void setMaxVideoForwarding(Integer maxVideoForwarding) {
        this.maxVideoForwarding = maxVideoForwarding;
    }

    public void setVideoForwardingStrategy(VideoForwardingStrategy videoForwardingStrategy) {
        this.videoForwardingStrategy = videoForwardingStrategy;
    }

    /**
     * The list is stored as given, not copied; cleanConference replaces it with a new empty list.
     */
    public void setVideoParticipants(List<String> videoParticipants) {
        this.videoParticipants = videoParticipants;
    }

}
