package com.calvofen.sdk.media.stream;

import android.text.TextUtils;

import com.calvofen.android.media.MediaStream;
import com.calvofen.android.media.SdpCandidate;
import com.calvofen.android.media.stream.MediaStreamType;
import com.calvofen.android.media.stream.StreamListener;
import com.calvofen.sdk.events.v3.VideoForwardedChangedEvent;
import com.calvofen.sdk.logger.CalvofenLogger;
import com.calvofen.sdk.models.Participant;
import com.calvofen.sdk.services.ConferenceService;
import com.calvofen.sdk.services.SessionService;
import com.calvofen.sdk.services.conference.information.ConferenceInformation;
import com.calvofen.sdk.services.conference.information.VideoForwarding;
import com.calvofen.sdk.utils.Find;
import com.calvofen.sdk.utils.Map;
import com.calvofen.sdk.utils.Opt;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.webrtc.PeerConnection;

public class FakeMediaStreamWrapper implements StreamListener {

    public static boolean STREAM_FAKE_LISTENER_LOG = false;

    private final ConferenceService conferenceService;
    private final SessionService sessionService;
    private final Find<String, Participant> find;
    private final StreamListener streamListener;

    private final HashMap<String, Boolean> isAudioDownlinkDisabled = new HashMap<>();
    private final HashMap<String, Boolean> isAudioUplinkEnabled = new HashMap<>();
    private final CalvofenLogger logger = new CalvofenLogger(getClass().getSimpleName());

    private final HashMap<String, FakeMediaStream> cacheMapForVideoForwarded = new HashMap<>();


    public FakeMediaStreamWrapper(ConferenceService conferenceService,
                                  SessionService sessionService,
                                  Find<String, Participant> find,
                                  StreamListener streamListener
    ) {
        this.conferenceService = conferenceService;
        this.sessionService = sessionService;
        this.find = find;
        this.streamListener = streamListener;
    }

    /**
     * Receiving requires audio uplink enabled and downlink not disabled. A participant with no
     * recorded state counts as not receiving. This uses the same rule as isAudioEnabledFromCaches.
     */
    public boolean isReceiving(Participant participant) {
        boolean disabled = Opt.of(isAudioDownlinkDisabled.get(participant.getId())).or(false);
        boolean uplinkEnabled = Opt.of(isAudioUplinkEnabled.get(participant.getId())).or(false);

        return !disabled && uplinkEnabled;
    }


    public boolean isTransmitting(Participant participant) {
        return Opt.of(isAudioUplinkEnabled.get(participant.getId())).or(false);
    }

    /**
     * Provides a way to update the local cache concerning participant update
     *
     * @param participant the updated participant
     * @param disabledAudio whether the audio has been disabled or not
     */
    public void onParticipantUpdatedStoppedAudio(Participant participant, boolean disabledAudio) {
        log("onParticipantUpdatedStoppedAudio ", participant + " stopped =" + disabledAudio);
        final String participantId = sessionService.getParticipantId();
        final boolean isLocal = participantId != null && participantId.equals(participant.getId());

        // The local participant has no downlink state, so a local stop is treated as an uplink
        // change with the flag inverted.
        if (isLocal) {
            onParticipantUpdated(participant, !disabledAudio);
            return;
        }

        // The flag is stored before the combined audio state is recomputed, so the recomputation
        // sees the new value.
        isAudioDownlinkDisabled.put(participant.getId(), disabledAudio);

        final boolean fEnabled = isAudioEnabledFromCaches(participant);
        onParticipantUpdatedForAudioOrStop(participant, fEnabled);
    }

    /**
     * Provides a way to update the local cache concerning participant update
     *
     * @param participant the updated participant
     * @param hasAudio whether the audio is available or not for the participant
     */
    public void onParticipantUpdated(Participant participant, boolean hasAudio) {
        // The flag is stored before the recomputation, which reads it back.
        isAudioUplinkEnabled.put(participant.getId(), hasAudio);
        log("onParticipantUpdated ", participant + " audio =" + hasAudio);

        final boolean fEnabled = isAudioEnabledFromCaches(participant);
        onParticipantUpdatedForAudioOrStop(participant, fEnabled);
    }


    /**
     * Provides a way to update the stored mediastreams
     * @param participant the participant to update
     * @param hasAudio whether the resulting mediastream should still manage audio
     */
    private void onParticipantUpdatedForAudioOrStop(Participant participant, boolean hasAudio) {
        //get the participant's camera stream
        MediaStream internalMediaStream = participant.streamsHandler().getFirst(MediaStreamType.Camera);
        String peerId = Opt.of(participant.getId()).or("");

        log("onParticipantUpdatedForAudioOrStop", participant + " has_audio =" + hasAudio);
        log("onParticipantUpdatedForAudioOrStop", "  -> " + internalMediaStream);

        //recover a stream saved that had video tracks when it was being forwarded
        if (null == internalMediaStream && cacheMapForVideoForwarded.containsKey(peerId)) {
            internalMediaStream = cacheMapForVideoForwarded.get(peerId);
            log("onParticipantUpdatedForAudioOrStop", "  -> recovered stream from cache " + internalMediaStream);
        }

        if (null != internalMediaStream) {
            if (internalMediaStream instanceof FakeMediaStream) {
                FakeMediaStream fakeMediaStream = (FakeMediaStream) internalMediaStream;

                if (hasAudio && !fakeMediaStream.audio()) {
                    fakeMediaStream.set(true);

                    streamListener.onStreamUpdated(peerId, fakeMediaStream);
                } else if (!hasAudio && fakeMediaStream.audio()) {
                    fakeMediaStream.set(false);

                    //let's remove the audio
                    final MediaStream mediaStream = fakeMediaStream;
                    // Turning audio off on a stream that has no video leaves it with nothing to
                    // render, so listeners see a removal instead of an update with an empty
                    // stream.
                    if (mediaStream.videoTracks().size() == 0) {
                        streamListener.onStreamRemoved(peerId);
                    } else {
                        streamListener.onStreamUpdated(peerId, mediaStream);
                    }
                }
            }
        } else {
            // With no stream to update and audio off, nothing is created, because the new
            // FakeMediaStream would carry neither audio nor video.
            if (!hasAudio)
                log("onParticipantUpdatedForAudioOrStop", "No stream added : if we didn't return early, it would be creating a stream without any tracks");
            else {
                //fallback on the null version
                final String label = forceLabel(peerId, null, participant);

                //we don't create any video peer -> it's not connected
                log("onParticipantUpdatedForAudioOrStop", "  -> we create a new FakeMediaStream");

                // A null inner stream marks an audio-only placeholder with no WebRTC stream behind
                // it yet. It is added to the participant's streams before listeners are notified,
                // so a lookup made from the callback finds it.
                final MediaStream fakeMediaStream = new FakeMediaStream(peerId, label, null, hasAudio, sessionService::getParticipantId, conferenceService::isVideoPossiblyEnabled);
                participant.streams().add(fakeMediaStream);

                //trigger the user callback
                streamListener.onStreamAdded(peerId, fakeMediaStream);
            }
        }
    }

    @Override
    public void onStreamAdded(String peerId, MediaStream mediaStream) {
        log("onStreamAdded", peerId + " " + mediaStream);
        Participant participant = find.find(peerId);
        final MediaStream existingStream = null != participant ? participant.streamsHandler().getFirst(MediaStreamType.Camera) : null;

        FakeMediaStream fakeMediaStream = null;
        // An existing FakeMediaStream for the participant is refilled in place rather than
        // replaced, so listeners keep seeing one stable object for each peer.
        if (null != existingStream && existingStream instanceof FakeMediaStream) {
            if (!(mediaStream instanceof FakeMediaStream)) {
                //get it
                fakeMediaStream = (FakeMediaStream) existingStream;

                //set the new mediaStream inside
                log("onStreamAdded", "  -> set stream " + mediaStream);
                fakeMediaStream.set(mediaStream);
            } else {
                fakeMediaStream = (FakeMediaStream) mediaStream;
            }

            // The track count is read from the incoming stream, not the wrapper. When both the
            // existing and the incoming stream are fakes, the incoming fake is the one sent and
            // cached.
            if (mediaStream.audioTracks().size() > 0 || mediaStream.videoTracks().size() > 0) {
                streamListener.onStreamUpdated(peerId, fakeMediaStream);
            }
        } else {
            FakeMediaStream newFakeMediaStream;
            if (mediaStream instanceof FakeMediaStream) {
                newFakeMediaStream = (FakeMediaStream) mediaStream;

                //here the mediaStream is already a fake one :)

            } else {

                //here we create a fake media stream
                //set enabled or not depending on current status
                boolean isEnabled = null != participant ? isAudioEnabledFromCaches(participant) : (mediaStream.audioTracks().size() > 0);

                final String label = forceLabel(peerId, mediaStream, participant);
                //we don't create any video peer -> it's not connected
                log("onStreamAdded", "  -> we create a new FakeMediaStream");

                newFakeMediaStream = new FakeMediaStream(peerId, label, mediaStream, isEnabled, sessionService::getParticipantId, conferenceService::isVideoPossiblyEnabled);
            }

            // A wrapper with no tracks at all is not announced, and it is not stored on the
            // participant here either.
            if (mediaStream.audioTracks().size() > 0 || mediaStream.videoTracks().size() > 0) {
                streamListener.onStreamAdded(peerId, newFakeMediaStream);
            }
        }

        if (null != fakeMediaStream)
            updateCache(peerId, fakeMediaStream);
    }

    /**
     * A local participant keeps a non-empty label from its own stream. Everyone else gets the peer
     * id when the conference is an RTS listener, or "0_camera_" followed by the peer id otherwise.
     * For peer "abc" that gives "0_camera_abc".
     */
    private String forceLabel(String peerId, MediaStream mediaStream, Participant participant) {
        if (null != mediaStream) {
            final boolean isLocal = Opt.of(participant).then(Participant::isLocal).or(false);
            if (isLocal) {
                //a local stream keeps its own label when it has one
                final String label = mediaStream.label();
                if (!TextUtils.isEmpty(label)) {
                    return label;
                }
            }
        }

        //if True -> PEER else 0_camera_<PEER>
        boolean enableWebRTCLabel = Opt.of(conferenceService)
                .then(ConferenceService::getCurrentConferenceInformation)
                .then(ConferenceInformation::isRtsListener)
                .or(false);

        if (enableWebRTCLabel) return peerId;
        else return "0_camera_" + peerId;
    }

    @Override
    public void onStreamUpdated(String peerId, MediaStream mediaStream) {
        Participant participant = find.find(peerId);
        log("onStreamUpdated", peerId + " " + mediaStream);
        FakeMediaStream fakeMediaStream = null;
        final MediaStream existingStream = null != participant ? participant.streamsHandler().getFirst(MediaStreamType.Camera) : null;
        if (null != existingStream && existingStream instanceof FakeMediaStream) {
            if (mediaStream instanceof FakeMediaStream) {
                fakeMediaStream = (FakeMediaStream) mediaStream;

                //here the mediaStream is already a fake one :)
                //we can push the media stream as updated right ahead
            } else {
                //get it
                fakeMediaStream = (FakeMediaStream) existingStream;

                //set the new mediaStream inside
                log("onStreamUpdated", "  -> set stream " + mediaStream);
                fakeMediaStream.set(mediaStream);
            }

            updateCache(peerId, fakeMediaStream);
        } else {
            if (mediaStream instanceof FakeMediaStream) {
                //here the mediaStream is already a fake one :)
                //we can push the media stream as updated right ahead

                logger.d("onStreamUpdated: no override, the stream is already a fake media stream");
                fakeMediaStream = (FakeMediaStream) mediaStream;
            } else {
                logger.d("onStreamUpdated: the mediaStream is null, we need to wrap the new stream");

                //here we create a fake media stream
                //set enabled or not depending on current status
                boolean isEnabled = null != participant ? isAudioEnabledFromCaches(participant) : (mediaStream.audioTracks().size() > 0);

                // This branch takes the peer id and label from the incoming stream, while the
                // listener is notified under the peerId argument.
                final String label = forceLabel(mediaStream.peerId(), mediaStream, participant);

                //we don't create any video peer -> it's not connected
                log("onStreamUpdated", "  -> we create a new FakeMediaStream");
                fakeMediaStream = new FakeMediaStream(mediaStream.peerId(), label, mediaStream, isEnabled, sessionService::getParticipantId, conferenceService::isVideoPossiblyEnabled);
            }
        }

        // A stream left with no tracks after the update is reported to listeners as removed, never
        // as an empty update.
        if (fakeMediaStream.audioTracks().size() > 0 || fakeMediaStream.videoTracks().size() > 0) {
            streamListener.onStreamUpdated(peerId, fakeMediaStream);
        } else {
            streamListener.onStreamRemoved(peerId);
        }
    }

    @Override
    public void onStreamRemoved(String peerId) {
        onStreamRemoved(peerId, true);
    }

    /**
     * updateMediaStream decides whether the wrapped WebRTC stream is cleared. False is used when
     * forwarding stops, so the video can be restored from the cache.
     */
    private void onStreamRemoved(String peerId, boolean updateMediaStream) {
        log("onStreamRemoved", peerId);
        Participant participant = find.find(peerId);
        final MediaStream existingStream = null != participant ? participant.streamsHandler().getFirst(MediaStreamType.Camera) : null;

        if (null != existingStream && existingStream instanceof FakeMediaStream) {
            //for force removing the internal webrtc media stream
            FakeMediaStream fakeMediaStream = (FakeMediaStream) existingStream;

            if (updateMediaStream) {
                //unset the webrtc stream
                log("oStreamRemoved", "  -> while unsetting the internal media stream");
                fakeMediaStream.set(null); //we set it to null for later reuse
            } else {
                log("oStreamRemoved", "  -> while keeping the internal media stream");
            }

            // A FakeMediaStream that still carries audio survives a WebRTC stream removal as an
            // audio-only stream, so listeners get an update instead of a removal.
            if (fakeMediaStream.audio()) {
                streamListener.onStreamUpdated(peerId, fakeMediaStream);
            } else {
                streamListener.onStreamRemoved(peerId);
            }
        } else {
            streamListener.onStreamRemoved(peerId);
        }
    }

    @Override
    public void onScreenStreamAdded(String peerId, MediaStream mediaStream) {
        streamListener.onScreenStreamAdded(peerId, mediaStream);
    }

    @Override
    public void onScreenStreamRemoved(String peerId) {
        streamListener.onScreenStreamRemoved(peerId);
    }

    /**
     * Both audio flags are dropped, so a participant who returns starts with no audio until new
     * updates arrive. The forwarding cache entry is kept.
     */
    public void onParticipantLeft(Participant participant) {
        isAudioDownlinkDisabled.remove(participant.getId());
        isAudioUplinkEnabled.remove(participant.getId());

        log("onParticipantLeft ", participant + " ");
    }

    /**
     * Only the downlink flag is reset on join. A stale uplink flag from before is kept.
     */
    public void onParticipantJoined(Participant participant) {
        isAudioDownlinkDisabled.remove(participant.getId());
    }

    @Override
    public void onShutdown() {
        //empty the map for forwarding cache
        try {
            cacheMapForVideoForwarded.clear();
            isAudioDownlinkDisabled.clear();
            isAudioUplinkEnabled.clear();
        } catch (Exception e) {
            e.printStackTrace();
        }

        streamListener.onShutdown();
    }

    @Override
    public void onIceCandidateDiscovered(String peerId, SdpCandidate[] iceCandidates) {
        streamListener.onIceCandidateDiscovered(peerId, iceCandidates);
    }

    @Override
    public void onPeerConnectionError(String peerId, Throwable throwable) {
        streamListener.onPeerConnectionError(peerId, throwable);
    }

    @Override
    public void onDvcError(String peerId, String errorMessage) {
        streamListener.onDvcError(peerId, errorMessage);
    }

    @Override
    public void onPeerConnectionStatusChanged(String peerId, PeerConnection.PeerConnectionState _newState) {
        streamListener.onPeerConnectionStatusChanged(peerId, _newState);
    }

    @Override
    public void onDnrStatusChanged(String peerId) {
        streamListener.onDnrStatusChanged(peerId);
    }


    /**
     * Will be triggered when forwarding is updated
     * Will tell if someone is out of the following, meaning he is present in the
     * #getVideoForwarding list but not anymore in #videoForwardedId, or if we are following someone
     *
     * @param event the forwarding change for a conference
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(VideoForwardedChangedEvent event) {
        log("onEvent", event.conferenceId + " " + conferenceService.getConferenceId());

        //ignore it if it's not for this conference
        if (null == event.conferenceId || !event.conferenceId.equals(conferenceService.getConferenceId()))
            return;

        List<String> videoForwardedList = Opt.of(event.videoForwardedId).or(new ArrayList<>());

        ConferenceInformation conferenceInformation = conferenceService.getConferenceInformation(event.conferenceId);
        VideoForwarding videoForwarding = conferenceInformation.getVideoForwarding();

        List<String> valueForwarded = videoForwarding.getVideoParticipants();

        final List<String> deltaNoNLongerForwarded = new ArrayList<>();
        final List<String> deltaNewlyForwarded = new ArrayList<>();

        //is someone not following us anymore
        for (String peerId : valueForwarded) {
            String expected = Map.find(videoForwardedList, participantId -> participantId != null && participantId.equals(peerId));

            if (null == expected) {
                log("onEvent", peerId + " is now out of the forwarded feature");
                //add to the removal list
                deltaNoNLongerForwarded.add(peerId);
            }
        }

        for (String peerId : videoForwardedList) {
            String expected = Map.find(valueForwarded, participantId -> participantId != null && participantId.equals(peerId));

            if (null == expected) {
                log("onEvent", peerId + " is now forwarded");
                //add to the newly forwarded list
                deltaNewlyForwarded.add(peerId);
            }
        }

        // The defaulted list is stored, so a null videoForwardedId in the event is stored as an
        // empty list, matching the deltas above.
        videoForwarding.setVideoParticipants(videoForwardedList);
        logger.d("onEvent: new forwarded users" + Arrays.toString(videoForwarding.getVideoParticipants().toArray()));

        //now let's propagate the new event
        for (String peerId : deltaNoNLongerForwarded) {
            Participant participant = conferenceService.findParticipantById(peerId);
            if (null != participant) {
                //here we look for the participant's mediastream, if there is any
                MediaStream existingInternalStream = participant.streamsHandler().getFirst(MediaStreamType.Camera);
                String foundPeerId = participant.getId();
                if (null != foundPeerId && null != existingInternalStream) {
                    //tell it to the stream updated -> yes it has audio
                    if (existingInternalStream.audioTracks().size() > 0) {
                        log("onEvent", participant.getId() + " is stream updated " + existingInternalStream);
                        onStreamUpdated(foundPeerId, existingInternalStream);
                    } else {
                        log("onEvent", participant.getId() + " is stream removed " + existingInternalStream);

                        //we remove now -> we will re add later ..
                        log("onEvent", "  -> but we keep the media stream inside it");

                        // A stream without audio tracks is about to be reported as removed, so its
                        // underlying video is cached first. That lets the newly-forwarded pass
                        // restore it later even after the participant's camera stream is gone.
                        if (existingInternalStream instanceof FakeMediaStream) {
                            log("onEvent", "  -> we update the stream cache because we'll want to keep it for later");

                            //let's update the cache
                            FakeMediaStream fakeMediaStream = (FakeMediaStream) existingInternalStream;
                            updateCache(foundPeerId, fakeMediaStream);
                        }

                        // Passing false keeps the wrapped WebRTC stream inside the
                        // FakeMediaStream, so the cached entry still holds its video tracks when
                        // it is re-added.
                        onStreamRemoved(foundPeerId, false);
                    }
                }
            }
        }

        for (String peerId : deltaNewlyForwarded) {
            Participant participant = conferenceService.findParticipantById(peerId);

            if (null != participant) {
                //here we look for the participant's mediastream, if there is any
                MediaStream internalMediaStream = participant.streamsHandler().getFirst(MediaStreamType.Camera);
                String foundPeerId = participant.getId();
                boolean fromCache = false;
                if (null != foundPeerId) {
                    // The cache is consulted only when the participant has no camera stream. In
                    // that case the stream is announced as added rather than updated, because
                    // listeners were told it was removed when forwarding stopped.
                    if (null == internalMediaStream && cacheMapForVideoForwarded.containsKey(foundPeerId)) {
                        internalMediaStream = cacheMapForVideoForwarded.get(foundPeerId);
                        log("onEvent", foundPeerId + " stream found from cache? " + internalMediaStream);
                        fromCache = true;
                    }

                    if (null == internalMediaStream) {
                        log("onEvent", foundPeerId + " does not have a stream, continuing");
                        continue;
                    }

                    if (fromCache) {
                        log("onEvent", foundPeerId + " is stream added " + internalMediaStream);
                        //we need to propagate it as "new streams added"
                        onStreamAdded(foundPeerId, internalMediaStream);
                    } else {
                        log("onEvent", foundPeerId + " is stream updated " + internalMediaStream);
                        //we need to propagate it as "old stream updated"
                        onStreamUpdated(foundPeerId, internalMediaStream);
                    }
                }
            }
        }
    }

    public void register(EventBus bus) {
        try {
            if (!bus.isRegistered(this)) {
                //register for future video forwarded events
                bus.register(this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void unregister(EventBus bus) {
        try {
            if (bus.isRegistered(this)) {
                //stop receiving video forwarded events
                bus.unregister(this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Keeps only streams whose wrapped stream still has video tracks, so a later re-forward has
     * something to show. Once the underlying video is gone the entry is dropped, and the cache
     * never holds a stream with no video to recover.
     */
    private void updateCache(String peerId, FakeMediaStream fakeMediaStream) {
        if (fakeMediaStream.underlyingVideoTracks().size() > 0) {
            //we have underlying video tracks -> let's keep it cached
            cacheMapForVideoForwarded.put(peerId, fakeMediaStream);
        } else {
            cacheMapForVideoForwarded.remove(peerId);
        }
    }


    private boolean isAudioEnabledFromCaches(Participant participant) {
        //set enabled or not depending on current status
        boolean disabled = Opt.of(isAudioDownlinkDisabled.get(participant.getId())).or(false);
        boolean uplinkEnabled = Opt.of(isAudioUplinkEnabled.get(participant.getId())).or(false);

        return !disabled && uplinkEnabled;
    }

    /**
     * Debug output is gated by the global static flag, which is off by default.
     */
    private void log(String method, String message) {
        if (!STREAM_FAKE_LISTENER_LOG)
            return;

        logger.d(method + ": " + message);
    }
}
