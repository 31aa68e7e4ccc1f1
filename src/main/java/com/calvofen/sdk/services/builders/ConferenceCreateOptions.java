/*
 * Options read by conference creation. Only the nested Builder writes the alias, metadata and
 * parameters, and any of them left unset stays null.
 */
package com.calvofen.sdk.services.builders;

import com.calvofen.sdk.json.internal.MetadataHolder;
import com.calvofen.sdk.json.internal.ParamsHolder;

/**
 * Options for creating a conference, built only through Builder.
 */
public class ConferenceCreateOptions {
    private String conferenceAlias;
    private MetadataHolder metadataHolder;
    private ParamsHolder paramsHolder;

    /**
     * Private, so instances only come from Builder.
     */
    private ConferenceCreateOptions() {
    }

    public String getConferenceAlias() {
        return conferenceAlias;
    }

    public MetadataHolder getMetadataHolder() {
        return metadataHolder;
    }

    public ParamsHolder getParamsHolder() {
        return paramsHolder;
    }

    public static class Builder {
        /**
         * One instance per builder: build returns this same object every time, so setters called
         * after build also change options that were already handed out.
         */
        private final ConferenceCreateOptions options = new ConferenceCreateOptions();

        public Builder() {
        }

        public Builder setConferenceAlias(String conferenceAlias) {
            options.conferenceAlias = conferenceAlias;
            return this;
        }

        public Builder setMetadataHolder(MetadataHolder metadataHolder) {
            options.metadataHolder = metadataHolder;
            return this;
        }

        public Builder setParamsHolder(ParamsHolder paramsHolder) {
            options.paramsHolder = paramsHolder;
            return this;
        }

        public ConferenceCreateOptions build() {
            return options;
        }
    }
}
