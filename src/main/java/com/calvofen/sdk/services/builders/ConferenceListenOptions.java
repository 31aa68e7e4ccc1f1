/*
 * Options for listening to a conference, bound to the conference at construction and filled only
 * through Builder. Defaults are VideoForwarding's default strategy, the REGULAR listen type and
 * spatial audio off. The access token and max video forwarding stay null until they are set.
 */
package com.calvofen.sdk.services.builders;

import com.calvofen.sdk.models.Conference;
import com.calvofen.sdk.models.ListenType;
import com.calvofen.sdk.models.VideoForwardingStrategy;
import com.calvofen.sdk.services.conference.information.VideoForwarding;

/**
 * Options for joining a conference as a listener, built only through Builder.
 */
public class ConferenceListenOptions {
    private final Conference conference;
    private String accessToken;
    /**
     * Boxed, so null can stand for "not set", distinct from any number.
     */
    private Integer maxVideoForwarding;
    private VideoForwardingStrategy videoForwardingStrategy = VideoForwarding.DEFAULT_VIDEO_FORWARDING_STRATEGY;
    private boolean spatialAudio;
    private ListenType listenType = ListenType.REGULAR;

    private ConferenceListenOptions(Conference conference) {
        this.conference = conference;
    }

    public Conference getConference() {
        return conference;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public Integer getMaxVideoForwarding() {
        return maxVideoForwarding;
    }

    public VideoForwardingStrategy getVideoForwardingStrategy() {
        return videoForwardingStrategy;
    }

    public boolean isSpatialAudio() {
        return spatialAudio;
    }

    public ListenType getListenType() {
        return listenType;
    }

    public static class Builder {
        /**
         * Every setter writes into this one object and build returns it, so a builder that is
         * reused after build changes options already returned.
         */
        private final ConferenceListenOptions options;

        public Builder(Conference conference) {
            options = new ConferenceListenOptions(conference);
        }

        public Builder setConferenceAccessToken(String accessToken) {
            options.accessToken = accessToken;
            return this;
        }

        public Builder setMaxVideoForwarding(Integer maxVideoForwarding) {
            options.maxVideoForwarding = maxVideoForwarding;
            return this;
        }

        public Builder setVideoForwardingStrategy(VideoForwardingStrategy strategy) {
            // Stored as given, so passing null replaces the default strategy with null.
            options.videoForwardingStrategy = strategy;
            return this;
        }

        public Builder setSpatialAudio(boolean spatialAudio) {
            options.spatialAudio = spatialAudio;
            return this;
        }

        public Builder setListenType(ListenType listenType) {
            // The same holds here: passing null overrides REGULAR.
            options.listenType = listenType;
            return this;
        }

        public ConferenceListenOptions build() {
            return options;
        }
    }
}
