/*
 * Join request body written by Jackson as sync, sdp_version, user and options. The public
 * constructor turns the listener flag into the user type and bundles forwarding, constraint,
 * spatial-audio, multi-stream and listen choices into Options. The no-argument constructors leave
 * every field at its declared default.
 */
package com.calvofen.sdk.json;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.calvofen.sdk.json.internal.ParamsHolder;
import com.calvofen.sdk.media.constraints.Constraints;
import com.calvofen.sdk.models.ListenType;
import com.calvofen.sdk.models.VideoForwardingStrategy;
import com.calvofen.sdk.services.conference.MultiStreamOption;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

@JsonIgnoreProperties(ignoreUnknown = true)
public class JoinParameters {
    /**
     * Defaults to true, and no constructor changes it.
     */
    @JsonProperty("sync")
    public boolean sync = true;

    @JsonProperty("sdp_version")
    public String sdpVersion;

    @JsonProperty("user")
    public UserCommand user;

    @JsonProperty("options")
    public Options options;

    private JoinParameters() {
    }

    public JoinParameters(String sdpVersion, boolean isListener, VideoForwardingStrategy strategy, Integer videoForwarding, Constraints constraints, boolean spatialAudio, MultiStreamOption multiStreamOption, ListenType listenType) {
        this.sdpVersion = sdpVersion;
        // isListener true sends type LISTENER, false sends USER; params stays null until
        // setParamsHolder receives a non-null holder.
        user = new UserCommand(isListener ? "LISTENER" : "USER");
        options = new Options(strategy, videoForwarding, constraints, spatialAudio, multiStreamOption, listenType);
    }

    static public class UserCommand {
        public String type = "USER";
        public Map<String, Object> params;

        UserCommand() {
        }

        public UserCommand(String type) {
            this.type = type;
        }

        public UserCommand setParamsHolder(ParamsHolder holder) {
            if (null != holder) {
                this.params = holder.build();
            }

            return this;
        }
    }

    static public class Options {
        public VideoForwardingStrategy forwardingStrategy = VideoForwardingStrategy.LAST_SPEAKER;
        public Integer maxVideoForwarding;
        public Constraints constraints = new Constraints();
        public boolean spatialAudio;
        public String supportedMultiScreenShare;
        /**
         * Sent with all three styles whatever spatialAudio is, since neither constructor touches
         * it.
         */
        public List<String> supportedSpatialAudioStyles = Arrays.asList("disabled", "individual", "shared");
        public ListenType listenMode = ListenType.REGULAR;

        Options() {
        }

        /**
         * Each argument replaces its field default even when null, so a null strategy, constraints
         * or listenType sends null rather than LAST_SPEAKER, a new Constraints or REGULAR.
         * multiStreamOption must be non-null because getMappedName is called on it.
         */
        public Options(VideoForwardingStrategy strategy, Integer videoForwarding, Constraints constraints, boolean spatialAudio, MultiStreamOption multiStreamOption, ListenType listenType) {
            this.forwardingStrategy = strategy;
            this.maxVideoForwarding = videoForwarding;
            this.constraints = constraints;
            this.spatialAudio = spatialAudio;
            this.supportedMultiScreenShare = multiStreamOption.getMappedName();
            this.listenMode = listenType;
        }
    }
}
