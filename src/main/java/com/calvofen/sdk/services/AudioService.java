/*
 * Exposes local and remote audio control for conferences, plus a set of deprecated methods that
 * forward to the local side and its SoundManager. The constructor registers on the event bus and
 * builds one local and one remote implementation. Conference status events go to the local side:
 * on joining it turns on WebRTC echo cancelling and noise suppression, on joined it applies the
 * cached capture mode again, and on left it resets audio routing. Remote start and stop hand over
 * to the local side when the participant is this session's own participant, and mute or unmute
 * mixer-mix participants. Every other start and stop is built as a promise on the environment's
 * shared media queue. Device list changes from the SoundManager pass through a
 * DeviceSelectionPolicy, which picks a device to connect while a conference is live.
 */
package com.calvofen.sdk.services;

import android.content.Context;

import com.calvofen.CalvofenSDK;
import com.calvofen.android.media.MediaEngine;
import com.calvofen.android.media.MediaEngineNativeWrapper;
import com.calvofen.android.media.MediaStream;
import com.calvofen.android.media.capture.audio.AudioCaptureMode;
import com.calvofen.android.media.capture.audio.VoiceFont;
import com.calvofen.android.media.capture.audio.noise.StandardNoiseReduction;
import com.calvofen.android.media.capture.audio.preview.AudioPreview;
import com.calvofen.android.media.errors.MediaEngineException;
import com.calvofen.android.media.stream.AudioTrack;
import com.calvofen.android.media.stream.LocalInputAudioCallback;
import com.calvofen.android.media.stream.LocalInputAudioProcessor;
import com.calvofen.android.media.utils.ComfortNoiseLevel;
import com.calvofen.audio.focus.AudioFocusManagerAsync;
import com.calvofen.audio2.devices.MediaDevice;
import com.calvofen.audio2.devices.description.DeviceType;
import com.calvofen.promise.Promise;
import com.calvofen.sdk.events.sdk.ConferenceStatusUpdatedEvent;
import com.calvofen.sdk.logger.CalvofenLogger;
import com.calvofen.sdk.media.audio.AudioRoute;
import com.calvofen.sdk.media.audio.SoundManager;
import com.calvofen.sdk.models.Participant;
import com.calvofen.sdk.models.v2.ParticipantType;
import com.calvofen.sdk.network.endpoints.IRestApiAudioVideo;
import com.calvofen.sdk.services.audio.DefaultDeviceSelectionPolicy;
import com.calvofen.sdk.services.audio.DeviceSelectionPolicy;
import com.calvofen.sdk.services.audio.LocalAudio;
import com.calvofen.sdk.services.audio.RemoteAudio;
import com.calvofen.sdk.services.conference.promises.StartAudioPromise;
import com.calvofen.sdk.services.conference.promises.StartRemoteAudioPromise;
import com.calvofen.sdk.services.conference.promises.StopAudioPromise;
import com.calvofen.sdk.services.conference.promises.StopRemoteAudioPromise;
import com.calvofen.sdk.telemetry.UserActionType;
import com.calvofen.sdk.telemetry.payloads.AudioCaptureModePayload;
import com.calvofen.sdk.utils.AudioType;
import com.calvofen.sdk.utils.DeprecatedSince;
import com.calvofen.sdk.utils.Map;
import com.calvofen.sdk.utils.Opt;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.webrtc.voiceengine.WebRtcAudioUtils;

public class AudioService extends AbstractCalvofenService {

    /**
     * Held as the concrete inner type rather than LocalAudio so that onEvent can call its private
     * onConferenceStatusChanged.
     */
    private final LocalAudioImplementation local;
    private final RemoteAudio remote;

    public AudioService(SdkEnvironmentHolder sdkEnvironmentHolder) {
        super(sdkEnvironmentHolder);

        // Registering makes the @Subscribe method below receive ConferenceStatusUpdatedEvent on
        // the main thread.
        sdkEnvironmentHolder.getEventBus().register(this);

        this.local = new LocalAudioImplementation(sdkEnvironmentHolder.getApplicationContext());
        this.remote = new RemoteAudioImplementation();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ConferenceStatusUpdatedEvent event) {
        // All conference state handling lives in the local implementation; the remote side keeps
        // no conference state.
        local.onConferenceStatusChanged(event);
    }

    @Deprecated
    @DeprecatedSince("3.7")
    public static SoundManager getSoundManager() {
        // Static, so it reaches the service through CalvofenSDK.audio() instead of an instance,
        // and needs the SDK to have built its audio service first.
        return CalvofenSDK.audio().getLocal().getSoundManager();
    }

    @Deprecated
    @DeprecatedSince("3.7")
    public boolean registerUpdateDevices(SoundManager.Call<List<MediaDevice>> consumer) {
        return getLocal().registerUpdateDevices(consumer);
    }

    @Deprecated
    @DeprecatedSince("3.7")
    public void unregisterUpdateDevices(SoundManager.Call<List<MediaDevice>> consumer) {
        getLocal().unregisterUpdateDevices(consumer);
    }

    @Deprecated
    @DeprecatedSince("3.7")
    public Promise<List<MediaDevice>> enumerateDevices() {
        return getLocal().enumerateDevices();
    }

    @Deprecated
    @DeprecatedSince("3.7")
    public Promise<Boolean> connect(MediaDevice mediaDevice) {
        return getLocal().connect(mediaDevice);
    }

    @Deprecated
    @DeprecatedSince("3.7")
    public Promise<Boolean> disconnect(MediaDevice mediaDevice) {
        return getLocal().disconnect(mediaDevice);
    }

    /**
     * Abandons audio focus for this application.
     */
    @Deprecated
    @DeprecatedSince("3.7")
    public AudioService abandonAudioFocusRequest() {
        // getLocal() and local are the same object, so this and requestAudioFocus act on the same
        // SoundManager.
        getLocal().getSoundManager().abandonAudioFocusRequest();

        return this;
    }

    /**
     * Requests audio focus for this application.
     */
    @Deprecated
    @DeprecatedSince("3.7")
    public AudioService requestAudioFocus() {
        local.getSoundManager().requestAudioFocus();

        return this;
    }

    @Deprecated
    @DeprecatedSince("3.7")
    public Promise<MediaDevice> currentMediaDevice() {
        return local.currentMediaDevice();
    }

    /**
     * check what is the current audio output
     */
    @Deprecated
    @DeprecatedSince("3.7")
    public AudioService checkOutputRoute() {
        local.getSoundManager().checkOutputRoute();

        return this;
    }

    /**
     * Return which output is currently used (speaker, voip bluetooth, headset)
     */
    @Deprecated
    @DeprecatedSince("3.6")
    public AudioRoute currentRoute() {
        return local.getSoundManager().currentRoute();
    }

    /**
     * Set the current event sound
     *
     * @param audioType type of the sound
     * @param path      path of the file
     */
    @Deprecated
    @DeprecatedSince("3.7")
    public boolean setSound(AudioType audioType, String path) {
        return local.getSoundManager().setSound(audioType, path);
    }

    /**
     * Set the current event sound
     *
     * @param audioType type of the sound
     * @param path      path of the file
     */
    @Deprecated
    @DeprecatedSince("3.7")
    public boolean setSound(AudioType audioType, String path, int repeat) {
        return local.getSoundManager().setSound(audioType, path, repeat);
    }

    @Deprecated
    @DeprecatedSince("3.7")
    public AudioService playSoundType(AudioType type) {
        local.getSoundManager().playSoundType(type);

        return this;
    }

    @Deprecated
    @DeprecatedSince("3.7")
    public AudioService playSoundType(AudioType type, int repeat) {
        local.getSoundManager().playSoundType(type, repeat);

        return this;
    }

    @Deprecated
    @DeprecatedSince("3.7")
    public AudioService stopSoundType(AudioType type) {
        local.getSoundManager().stopSoundType(type);

        return this;
    }

    @Deprecated
    @DeprecatedSince("3.7")
    public AudioService stopSoundType(AudioType type, int volume) {
        local.getSoundManager().stopSoundType(type, volume);

        return this;
    }

    /**
     * stop the current event sound
     */
    @Deprecated
    @DeprecatedSince("3.7")
    public AudioService stop() {
        local.getSoundManager().stop();

        return this;
    }

    /**
     * Enable sounds for the current session
     *
     * @return this instance of the AudioService class
     */
    @Deprecated
    @DeprecatedSince("3.7")
    public AudioService enable() {
        local.getSoundManager().enable();

        return this;
    }

    /**
     * Disable sounds for the current session
     *
     * @return this instance of the AudioService class.
     */
    @Deprecated
    @DeprecatedSince("3.7")
    public AudioService disable() {
        local.getSoundManager().disable();

        // Disabling also stops the sound that is playing; stop() returns this, so chaining still
        // works.
        return stop();
    }

    @DeprecatedSince("3.6")
    @Deprecated
    public void checkDevicesToConnectOnConference() {
        // Does nothing unless the conference service reports a live conference; see
        // connectInitialMediaDevice.
        local.connectInitialMediaDevice();
    }

    void setAudioFocusSetModeEnabled(boolean shouldSet) {
        // Writes a static field, so the setting applies to every AudioFocusManagerAsync use in the
        // process, not just this service; resetToMedia sets it back to true.
        AudioFocusManagerAsync.enableSetMode = shouldSet;
    }

    public LocalAudio getLocal() {
        return local;
    }

    public RemoteAudio getRemote() {
        return remote;
    }

    /**
     * Remote participant audio control; each call looks up the SDK services it needs at call time
     * instead of holding them in fields.
     */
    private class RemoteAudioImplementation implements RemoteAudio {
        private final CalvofenLogger logger;

        RemoteAudioImplementation() {
            // The logger tag is the runtime simple class name of this inner class.
            logger = new CalvofenLogger(RemoteAudioImplementation.this.getClass().getSimpleName());
        }

        @Override
        public Promise<Boolean> start(Participant participant) {
            ConferenceService conferenceService = getSDKService(ConferenceService.class);
            SessionService sessionService = getSDKService(SessionService.class);
            MediaDeviceService mediaDeviceService = getSDKService(MediaDeviceService.class);
            // A null session participant id becomes "" through Opt, so equals is never called on
            // null and a missing session id never counts as local.
            boolean local = ((String) Opt.of(sessionService.getParticipantId()).or("")).equals(participant.getId());

            if (local) return getLocal().start();
            else {
                // Mixer-mix participants are handled by unmuting through the conference service,
                // and the promise resolves true at once without waiting on that call.
                if (ParticipantType.MIXER_MIX.equals(participant.participantType())) {
                    conferenceService.mute(participant, false);
                    return Promise.resolve(true);
                }

                // The promise is built only when the shared queue runs this task, so the REST
                // endpoint, the current conference information and the holder are read then, not
                // when start was called; the three services above are read at call time.
                return getSdkEnvironmentHolder().sharedMediaPromiseQueue.enqueue(resolution -> {
                    resolution.resolve(new StartRemoteAudioPromise(
                            conferenceService,
                            mediaDeviceService,
                            getWebService(IRestApiAudioVideo.class),
                            conferenceService.getCurrentConferenceInformation(),
                            getEventBus(),
                            getConferenceInformationHolder(),
                            participant,
                            conferenceService.getMediaStreamListener())
                            .createPromise());
                });
            }
        }

        @Override
        public Promise<Boolean> stop(Participant participant) {
            ConferenceService conferenceService = getSDKService(ConferenceService.class);
            SessionService sessionService = getSDKService(SessionService.class);
            MediaDeviceService mediaDeviceService = getSDKService(MediaDeviceService.class);
            boolean local = ((String) Opt.of(sessionService.getParticipantId()).or("")).equals(participant.getId());

            // Same local check as start: stopping yourself as a remote participant turns into
            // stopping local audio.
            if (local) return getLocal().stop();
            else {
                if (ParticipantType.MIXER_MIX.equals(participant.participantType())) {
                    // The reverse of start: mixer-mix participants are muted instead of having
                    // their stream stopped.
                    conferenceService.mute(participant, true);
                    return Promise.resolve(true);
                }

                return getSdkEnvironmentHolder().sharedMediaPromiseQueue.enqueue(resolution -> {
                    resolution.resolve(new StopRemoteAudioPromise(
                            conferenceService,
                            mediaDeviceService,
                            getWebService(IRestApiAudioVideo.class),
                            conferenceService.getCurrentConferenceInformation(),
                            getEventBus(),
                            getConferenceInformationHolder(),
                            participant,
                            conferenceService.getMediaStreamListener())
                            .createPromise());
                });
            }
        }

        @Override
        public boolean setVolume(Participant participant, float volume) {
            MediaDeviceService mediaDeviceService = getSDKService(MediaDeviceService.class);

            // The engine comes from MediaDeviceService on each call; a MediaEngineException is
            // logged and turned into false instead of being thrown.
            MediaEngine engine = mediaDeviceService.getMedia();
            try {
                return engine.setVolume(participant.getId(), volume);
            } catch (MediaEngineException e) {
                logger.e("set_volume for participant failed", e);
                return false;
            }
        }

        @Override
        public boolean setVolume(MediaStream stream, float volume) {
            // Stream and track volumes are set on the object itself, with no lookup through the
            // media engine or participant id.
            return stream.setVolume(volume);
        }

        @Override
        public boolean setVolume(AudioTrack track, float volume) {
            return track.setVolume(volume);
        }

        @Override
        public boolean setOutputVolume(float volume) {
            MediaDeviceService mediaDeviceService = getSDKService(MediaDeviceService.class);

            try {
                // Sets one output volume for the whole engine, not per participant; engine
                // failures give false, as in setVolume by participant.
                return mediaDeviceService.getMedia().setOutputVolume(volume);
            } catch (MediaEngineException e) {
                logger.e("setOutputVolume failed", e);
                return false;
            }
        }
    }

    /**
     * Local audio: capture mode, comfort noise, preview, start and stop of the local stream, and
     * device routing through the SoundManager and the selection policy.
     */
    private class LocalAudioImplementation implements LocalAudio {
        private final CalvofenLogger logger;
        private final SoundManager soundManager;
        /**
         * Created lazily by preview(); it stays null until creation succeeds.
         */
        private AudioPreview previewRecorder;
        /**
         * Holds the last capture mode that was set or read from the engine. It starts as standard
         * mode with HIGH noise reduction and no voice font, and is applied to the engine again
         * when a conference reaches JOINED.
         */
        private AudioCaptureMode cachedAudioCaptureMode;
        /**
         * The only assignment is in the constructor, and the policy is built on the same
         * SoundManager this class uses for connecting.
         */
        private DeviceSelectionPolicy deviceSelectionPolicy;

        public LocalAudioImplementation(Context context) {
            logger = new CalvofenLogger(LocalAudioImplementation.this.getClass().getSimpleName());
            cachedAudioCaptureMode = AudioCaptureMode.standard(StandardNoiseReduction.HIGH, VoiceFont.NONE);
            soundManager = new SoundManager(context);
            // Every device list update from the SoundManager is fed to mediaDevicesChanged for
            // automatic routing.
            soundManager.registerUpdateDevices(this::mediaDevicesChanged);
            deviceSelectionPolicy = new DefaultDeviceSelectionPolicy(soundManager);
        }

        public AudioPreview preview() {
            // The native libraries are checked before the preview is built, using the access token
            // that is current at that moment.
            if (previewRecorder == null) {
                try {
                    Context context = getSdkEnvironmentHolder().getApplicationContext();
                    MediaEngineNativeWrapper nativeWrapper = new MediaEngineNativeWrapper(context);
                    nativeWrapper.checkLoadedNativeLibraries();
                    previewRecorder = new AudioPreview(getAccessToken(), context);
                } catch (MediaEngineException e) {
                }
            }
            // If a MediaEngineException was thrown, the field is still null, so null is returned
            // and the next call tries again.
            return previewRecorder;
        }

        public void setLocalInputAudioProcessor(LocalInputAudioProcessor processor) {
            getSDKService(MediaDeviceService.class).setLocalInputAudioProcessor(processor);
        }

        @Override
        public boolean registerLocalInputAudioCallback(LocalInputAudioCallback callback) {
            return getSDKService(MediaDeviceService.class).registerLocalInputAudioCallback(callback);
        }

        @Override
        public boolean unregisterLocalInputAudioCallback(LocalInputAudioCallback callback) {
            return getSDKService(MediaDeviceService.class).unregisterLocalInputAudioCallback(callback);
        }

        @Override
        public void setCaptureMode(AudioCaptureMode audioCaptureMode) {
            try {
                MediaDeviceService mediaDeviceService = getSDKService(MediaDeviceService.class);
                MediaEngine engine = mediaDeviceService.getMedia();
                // With no engine, for example outside a conference, only telemetry and the cache
                // are updated; the JOINED handler later applies the cached mode to the engine.
                if (null != engine) {
                    engine.getAudioCapture().set(audioCaptureMode);
                }
                AudioCaptureModePayload payload = AudioCaptureModePayload.Companion.mapToPayload(audioCaptureMode);
                // Telemetry sends the mapped payload on success; the failure path below sends the
                // raw AudioCaptureMode along with the exception message.
                postAction(UserActionType.AudioCaptureModeChanged, "setCaptureMode", payload);
            } catch (Exception e) {
                logger.e("setCaptureMode failed", e);
                postActionException(UserActionType.AudioCaptureModeChanged, "setCaptureMode", audioCaptureMode, e);
            } finally {
                // In finally, so the requested mode is cached even when applying it threw, and the
                // next JOINED applies it again.
                cachedAudioCaptureMode = audioCaptureMode;
            }
        }

        @Override
        public AudioCaptureMode getCaptureMode() {
            try {
                MediaDeviceService mediaDeviceService = getSDKService(MediaDeviceService.class);
                MediaEngine engine = mediaDeviceService.getMedia();
                // With no engine, or when reading fails, the cached value is returned, which is
                // the last mode set or read, or the constructor default.
                if (null != engine) {
                    //this checks which AudioCaptureMode we have
                    cachedAudioCaptureMode = engine.getAudioCapture().get();
                }
            } catch (Exception e) {
                logger.e("getCaptureMode failed", e);
            }
            return cachedAudioCaptureMode;
        }

        @Override
        public void setComfortNoiseLevel(ComfortNoiseLevel comfortNoiseLevel) throws MediaEngineException {
            MediaDeviceService mediaDeviceService = getSDKService(MediaDeviceService.class);
            MediaEngine engine = mediaDeviceService.getMedia();
            // Unlike capture mode, comfort noise is not cached: with no engine it throws, and
            // telemetry is posted only after the engine accepted the level.
            if (null != engine) {
                engine.setComfortNoiseLevel(comfortNoiseLevel);
            } else {
                throw new MediaEngineException("Null media engine");
            }
            // Lowercased with Locale.ROOT so that the telemetry string does not change with the
            // device locale.
            postAction(UserActionType.ComfortNoiseLevelChanged, "setComfortNoiseLevel", comfortNoiseLevel.name().toLowerCase(Locale.ROOT));
        }

        @Override
        public ComfortNoiseLevel getComfortNoiseLevel() throws MediaEngineException {
            MediaDeviceService mediaDeviceService = getSDKService(MediaDeviceService.class);
            MediaEngine engine = mediaDeviceService.getMedia();
            if (null != engine) {
                return engine.getComfortNoiseLevel();
            } else {
                throw new MediaEngineException("Null media engine");
            }
        }

        @Override
        public Promise<Boolean> start() {
            ConferenceService conferenceService = getSDKService(ConferenceService.class);

            // Local start goes through the same shared media queue as remote start and stop, and
            // the promise and its inputs are built only when the queue runs the task.
            return getSdkEnvironmentHolder().sharedMediaPromiseQueue.enqueue(resolution -> {
                resolution.resolve(new StartAudioPromise(
                        conferenceService,
                        getSDKService(SessionService.class),
                        getSDKService(MediaDeviceService.class),
                        getWebService(IRestApiAudioVideo.class),
                        conferenceService.getCurrentConferenceInformation(),
                        getEventBus(),
                        getConferenceInformationHolder(),
                        conferenceService.getMediaStreamListener())
                        .createPromise());
            });
        }

        @Override
        public Promise<Boolean> stop() {
            ConferenceService conferenceService = getSDKService(ConferenceService.class);

            return getSdkEnvironmentHolder().sharedMediaPromiseQueue.enqueue(resolution -> {
                resolution.resolve(new StopAudioPromise(
                        conferenceService,
                        getSDKService(SessionService.class),
                        getSDKService(MediaDeviceService.class),
                        getWebService(IRestApiAudioVideo.class),
                        conferenceService.getCurrentConferenceInformation(),
                        getEventBus(),
                        getConferenceInformationHolder(),
                        conferenceService.getMediaStreamListener())
                        .createPromise());
            });
        }

        private void onConferenceStatusChanged(ConferenceStatusUpdatedEvent conferenceStatusUpdatedEvent) {
            // Only three states act; every other conference state is ignored.
            switch (conferenceStatusUpdatedEvent.state) {
                case JOINING:
                    // These are process-wide WebRTC flags, set again on every join attempt.
                    WebRtcAudioUtils.setWebRtcBasedAcousticEchoCanceler(true);
                    WebRtcAudioUtils.setWebRtcBasedNoiseSuppressor(true);
                    break;
                case JOINED:
                    // The engine should exist by now, so the cached mode is pushed to it. This
                    // also re-posts the AudioCaptureModeChanged telemetry.
                    setCaptureMode(cachedAudioCaptureMode);
                    break;
                case LEFT:
                    // Leaving resets routing: set-mode is turned back on, the manual selection is
                    // cleared, and the headset or speaker and normal media devices are connected.
                    resetToMedia();
                    break;
                default:
                    break;
            }
        }

        public boolean registerUpdateDevices(SoundManager.Call<List<MediaDevice>> consumer) {
            return soundManager.registerUpdateDevices(consumer);
        }

        public void unregisterUpdateDevices(SoundManager.Call<List<MediaDevice>> consumer) {
            soundManager.unregisterUpdateDevices(consumer);
        }

        public boolean isIncompatible(MediaDevice mediaDevice) {
            return soundManager.isIncompatible(mediaDevice);
        }

        public Promise<List<MediaDevice>> enumerateDevices() {
            return soundManager.enumerateDevices();
        }

        public Promise<Boolean> connect(MediaDevice mediaDevice) {
            // Manual connection: the device is recorded as the user's choice, so the selection
            // policy can take it into account.
            logger.i("manually connecting to a device ... " + mediaDevice);

            return new Promise<>(solver -> {
                // Recorded before connecting, so it stays as the manual selection even if the
                // SoundManager connect fails. solver resolves with the SoundManager's own promise.
                deviceSelectionPolicy.setManuallySelectedDevice(mediaDevice);
                solver.resolve(soundManager.connect(mediaDevice));
            });
        }

        public Promise<Boolean> disconnect(MediaDevice mediaDevice) {
            logger.i("manually disconnecting to a device ... " + mediaDevice);

            return new Promise<>(solver -> {
                // The manual selection is cleared only when the device being disconnected is that
                // same device, matched by id. With no manual selection, "" is compared and nothing
                // is cleared.
                if (((String) Opt.of(deviceSelectionPolicy.getManuallySelectedDevice()).then(MediaDevice::id).or(""))
                        .equals(mediaDevice.id())) {
                    deviceSelectionPolicy.setManuallySelectedDevice(null);
                }

                solver.resolve(soundManager.disconnect(mediaDevice));
            });
        }

        public void setDefaultSpeakerMode(boolean enable) {
            deviceSelectionPolicy.setDefaultSpeakerMode(enable);
        }

        public boolean isDefaultSpeakerMode() {
            return deviceSelectionPolicy.isDefaultSpeakerMode();
        }

        public Promise<MediaDevice> currentMediaDevice() {
            return soundManager.current();
        }

        public SoundManager getSoundManager() {
            return soundManager;
        }


        public void connectInitialMediaDevice() {
            ConferenceService conferenceService = getSDKService(ConferenceService.class);

            // Outside a live conference no initial device is chosen or connected.
            if (!conferenceService.isLive()) {
                logger.i("update of devices without a conference... returning...");
                return;
            }

            // The policy chooses from the conference and this LocalAudio. A null choice is handled
            // in connectToDevice, and errors are only printed.
            deviceSelectionPolicy.getInitialMediaDevice(conferenceService, this)
                    .then(this::connectToDevice)
                    .error(Throwable::printStackTrace);
        }

        protected void connectToDevice(MediaDevice device) {
            logger.i("connecting to a device ... " + device);

            // A null device means the policy chose nothing, so no connection is tried.
            if (null != device) {
                soundManager.connect(device)
                        .then(result -> {
                            logger.d("finished connecting to the device... ");
                        })
                        .error(Throwable::printStackTrace);
            } else {
                logger.d("nothing done");
            }
        }

        protected void mediaDevicesChanged(List<MediaDevice> mediaDevices) {
            // The policy is told about the new list before the live check, so its record stays
            // current even outside a conference, and an unchanged list stops here.
            boolean changed = deviceSelectionPolicy.updateMediaDevices(mediaDevices);

            if (!changed) {
                logger.d("devices not changed... returning...");
                return;
            }

            ConferenceService conferenceService = getSDKService(ConferenceService.class);
            if (!conferenceService.isLive()) {
                logger.d("update of devices without a conference... returning...");
                return;
            }

            // Automatic routing uses the policy's pick for the new list; when it returns null the
            // current device is kept.
            MediaDevice device = deviceSelectionPolicy.whichDeviceToConnect(mediaDevices, false);

            if (null != device) {
                logger.i("connecting to a device ... " + device);

                soundManager.connect(device)
                        .then(result -> {
                            logger.i("finished connecting automatically to the device... ");
                        })
                        .error(Throwable::printStackTrace);
            }
        }

        private void resetToMedia() {
            // Turns the static set-mode flag back on after a conference, for every
            // AudioFocusManagerAsync user.
            setAudioFocusSetModeEnabled(true);

            //remove manually selected device
            deviceSelectionPolicy.setManuallySelectedDevice(null);

            enumerateDevices()
                    .then(mediaDevices -> {
                        List<MediaDevice> devicesToConnect = new ArrayList<>();

                        // The predicate accepts a wired headset or the internal speaker alike, so
                        // the match is whichever of the two the find returns first, not a headset
                        // in preference.
                        MediaDevice firstHeadSet = Map.find(mediaDevices, mediaDevice -> {
                            if (DeviceType.WIRED_HEADSET.equals(mediaDevice.deviceType()))
                                return true;

                            return DeviceType.INTERNAL_SPEAKER.equals(mediaDevice.deviceType());
                        });
                        MediaDevice firstNormal = Map.find(mediaDevices, mediaDevice -> DeviceType.NORMAL_MEDIA.equals(mediaDevice.deviceType()));

                        // Connection order is headset or speaker first, then normal media; either
                        // one can be missing, and the list can end up empty.
                        if (null != firstHeadSet) {
                            devicesToConnect.add(firstHeadSet);
                        }

                        if (null != firstNormal) {
                            devicesToConnect.add(firstNormal);
                        }

                        // Connects the devices one after another through the manual connect path,
                        // so each device in turn becomes the manually selected device again.
                        connectToList(devicesToConnect);
                    })
                    .error(Throwable::printStackTrace);
        }

        private void connectToList(List<MediaDevice> listDevices) {
            // Ends the recursion; an empty list from resetToMedia connects nothing.
            if (listDevices.isEmpty()) {
                return;
            }

            // Takes from the head of the mutable ArrayList built in resetToMedia. The next device
            // starts only after this connect settles, whether it succeeded or failed.
            MediaDevice mediaDevice = listDevices.remove(0);
            connect(mediaDevice)
                    .then(result -> connectToList(listDevices))
                    .error(error -> connectToList(listDevices));
        }

        private <T> void postAction(UserActionType type, String action, T payload) {
            // Success telemetry at info level under the LocalAudio component, with no error
            // message.
            getSDKService(TelemetryService.class).post("info", type, "LocalAudio", action, payload, null);
        }

        private <T> void postActionException(UserActionType type, String action, T payload, Throwable t) {
            // Failure telemetry at error level; it carries only the throwable's message, so a
            // throwable without a message sends null.
            getSDKService(TelemetryService.class).post("error", type, "LocalAudio", action, payload, t.getMessage());
        }
    }
}
