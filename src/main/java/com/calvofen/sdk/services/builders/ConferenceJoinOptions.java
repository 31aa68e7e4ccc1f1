/*
 * Holds the settings used to join a conference: media constraints, video forwarding strategy and
 * limit, listen type, spatial audio, participant type, access token and conference id. Instances
 * come only from the nested Builder. Its constructors set the conference id, and its setters write
 * straight into one options object, which build returns. The getters return fields as stored,
 * except getConstraints, which builds and caches default constraints when none were set.
 */
package com.calvofen.sdk.services.builders;

import androidx.annotation.Nullable;

import com.calvofen.sdk.json.internal.ParamsHolder;
import com.calvofen.sdk.media.constraints.Constraints;
import com.calvofen.sdk.models.Conference;
import com.calvofen.sdk.models.ListenType;
import com.calvofen.sdk.models.VideoForwardingStrategy;
import com.calvofen.sdk.services.conference.information.ConferenceParticipantType;
import com.calvofen.sdk.services.conference.information.VideoForwarding;
import com.calvofen.sdk.utils.DeprecatedSince;

import javax.annotation.Nonnull;

public class ConferenceJoinOptions {

    @Nullable
    private Constraints constraints;
    /**
     * Starts at the shared default from VideoForwarding and changes only through
     * setVideoForwardingStrategy.
     */
    private VideoForwardingStrategy videoForwardingStrategy = VideoForwarding.DEFAULT_VIDEO_FORWARDING_STRATEGY;
    /**
     * Null means no limit was set, which callers can tell apart from an explicit zero because the
     * type is Integer rather than int.
     */
    private Integer maxVideoForwarding = null;

    private ListenType type = ListenType.REGULAR;

    private boolean spatialAudio;
    @Nullable
    private ParamsHolder paramsHolder;

    @Nullable
    private ConferenceParticipantType conferenceParticipantType;

    @Nullable
    private String accessToken;

    @Nullable
    private String conferenceId;

    /**
     * Private so that the nested Builder is the only way to create options.
     */
    private ConferenceJoinOptions() {
    }

    @Nonnull
    public Constraints getConstraints() {
        // The default is built once on first call and kept in the field, so later calls return the
        // same object. Audio is on unless the participant type is LISTENER. With the type still
        // null, LISTENER.equals(null) is false, so audio is true. The type is read only at this
        // first call, so setting it later does not change the cached constraints.
        if (null == constraints) {
            constraints = new Constraints();
            constraints.audio = !ConferenceParticipantType.LISTENER.equals(conferenceParticipantType);
        }
        return constraints;
    }

    @Nullable
    public String getAccessToken() {
        return accessToken;
    }

    @Nullable
    public String getConferenceId() {
        return conferenceId;
    }

    @Nullable
    public ConferenceParticipantType getConferenceParticipantType() {
        return conferenceParticipantType;
    }

    @Nonnull
    public ListenType getListenType() {
        return type;
    }

    @Nullable
    public Integer getMaxVideoForwarding() {
        return maxVideoForwarding;
    }

    @Nullable
    public ParamsHolder getParamsHolder() {
        return paramsHolder;
    }

    @Nonnull
    public VideoForwardingStrategy getVideoForwardingStrategy() {
        return videoForwardingStrategy;
    }

    public boolean isSpatialAudio() {
        return spatialAudio;
    }

    public static class Builder {
        /**
         * The one object that every setter mutates. build hands back this same instance, so
         * calling setters after build still changes the options already returned.
         */
        private ConferenceJoinOptions options;

        private Builder() {
            options = new ConferenceJoinOptions();
        }

        @Deprecated
        @DeprecatedSince("3.6")
        public Builder(@Nonnull String conferenceId) {
            this();
            // The deprecated form stores the id exactly as given, with no check that it names a
            // real conference.
            options.conferenceId = conferenceId;
        }

        public Builder(@Nonnull Conference conference) {
            this();
            // The conference must be non-null, because its id is read here right away.
            options.conferenceId = conference.getId();
        }

        public Builder setConstraints(@Nonnull Constraints constraints) {
            options.constraints = constraints;
            return this;
        }

        @Nonnull
        @Deprecated
        @DeprecatedSince("3.6")
        public Builder setParamsHolder(@Nonnull ParamsHolder paramsHolder) {
            options.paramsHolder = paramsHolder;
            return this;
        }

        @Nonnull
        public Builder setConferenceParticipantType(@Nonnull ConferenceParticipantType conferenceParticipantType) {
            options.conferenceParticipantType = conferenceParticipantType;
            return this;
        }

        @Nonnull
        public Builder setListenType(@Nonnull ListenType type) {
            options.type = type;
            return this;
        }

        @Nonnull
        public Builder setVideoForwardingStrategy(@Nonnull VideoForwardingStrategy videoForwardingStrategy) {
            options.videoForwardingStrategy = videoForwardingStrategy;
            return this;
        }

        @Nonnull
        public Builder setMaxVideoForwarding(int maxVideoForwarding) {
            // The int is boxed, so once this runs getMaxVideoForwarding no longer returns null.
            options.maxVideoForwarding = maxVideoForwarding;
            return this;
        }

        @Nonnull
        public Builder setConferenceAccessToken(@Nonnull String accessToken) {
            options.accessToken = accessToken;
            return this;
        }

        @Nonnull
        public Builder setSpatialAudio(boolean spatialAudio) {
            options.spatialAudio = spatialAudio;
            return this;
        }

        @Nonnull
        public ConferenceJoinOptions build() {
            // Nothing is checked or copied here, and unset fields keep their defaults or stay
            // null.
            return options;
        }
    }
}
