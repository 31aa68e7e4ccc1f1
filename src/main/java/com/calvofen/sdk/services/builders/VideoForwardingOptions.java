/*
 * Carries optional video forwarding settings: a maximum count, a strategy and a list of
 * participant ids, put together by the nested Builder. Every field starts as null and stays null
 * unless its setter runs, so the getters report unset values as null.
 */
package com.calvofen.sdk.services.builders;

import androidx.annotation.Nullable;

import com.calvofen.sdk.models.VideoForwardingStrategy;

import java.util.List;

import javax.annotation.Nonnull;

public class VideoForwardingOptions {
    @Nullable
    private Integer max = null;
    @Nullable
    private VideoForwardingStrategy strategy = null;
    @Nullable
    private List<String> participants = null;

    private VideoForwardingOptions() {

    }

    public Integer getMaxVideoForwarding() {
        return max;
    }

    public List<String> getParticipants() {
        return participants;
    }

    public VideoForwardingStrategy getVideoForwardingStrategy() {
        return strategy;
    }

    public static final class Builder {
        /**
         * Each Builder creates its own options object when it is constructed. build returns that
         * object without copying it, so setters called afterwards still modify it.
         */
        private VideoForwardingOptions options = new VideoForwardingOptions();

        @Nonnull
        public Builder setMaxVideoForwarding(int max) {
            options.max = max;
            return this;
        }

        @Nonnull
        public Builder setVideoForwardingStrategy(@Nonnull VideoForwardingStrategy strategy) {
            options.strategy = strategy;
            return this;
        }

        @Nonnull
        public Builder setParticipants(List<String> participants) {
            // The list reference is stored as passed, and null is accepted; later changes to the
            // caller's list show through getParticipants.
            options.participants = participants;
            return this;
        }

        @Nonnull
        public VideoForwardingOptions build() {
            return options;
        }
    }
}
