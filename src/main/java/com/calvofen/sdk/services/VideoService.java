/*
 * Hands out one local and one remote video controller that start and stop cameras through
 * promise-based operations. Both controllers are inner classes that reach the SDK's other services
 * through this service's accessors. Remote calls aimed at the session's own participant fall
 * through to the local controller. Other remote calls are rejected for RTS listeners and otherwise
 * queued. Queued work goes on the environment holder's sharedMediaPromiseQueue, where each task
 * resolves its solver with the promise built by a Start or Stop promise object.
 */
package com.calvofen.sdk.services;

import com.calvofen.promise.Promise;
import com.calvofen.sdk.models.Participant;
import com.calvofen.sdk.network.endpoints.IRestApiAudioVideo;
import com.calvofen.sdk.services.conference.ConferenceWarnVideoIssue;
import com.calvofen.sdk.services.conference.information.ConferenceInformation;
import com.calvofen.sdk.services.conference.promises.StartRemoteVideoPromise;
import com.calvofen.sdk.services.conference.promises.StartVideoPromise;
import com.calvofen.sdk.services.conference.promises.StopRemoteVideoPromise;
import com.calvofen.sdk.services.conference.promises.StopVideoPromise;
import com.calvofen.sdk.services.video.LocalVideo;
import com.calvofen.sdk.services.video.RemoteVideo;
import com.calvofen.sdk.utils.Opt;

/**
 * Service managing Camera's lifecycle by providing LocalVideo with start/stop methods
 */
public class VideoService extends AbstractCalvofenService {

    /**
     * Created once with the service, so getLocal and getRemote always return the same instances.
     */
    private final LocalVideo local = new LocalVideoImplementation();
    private final RemoteVideo remote = new RemoteVideoImplementation();

    public VideoService(SdkEnvironmentHolder sdkEnvironmentHolder) {
        super(sdkEnvironmentHolder);
    }

    /**
     * Local video handler to start / stop local camera.
     *
     * @return the local video instance
     */
    public LocalVideo getLocal() {
        return local;
    }

    /**
     * Remote video handler to turn on / off remote participants camera.
     *
     * @return the remote video instance
     */
    public RemoteVideo getRemote() {
        return remote;
    }

    /**
     * This is an inner class, so each call looks up ConferenceService, SessionService and
     * MediaDeviceService through the enclosing service.
     */
    private class RemoteVideoImplementation implements RemoteVideo {

        @Override
        public Promise<Boolean> start(Participant participant) {
            ConferenceService conferenceService = getSDKService(ConferenceService.class);
            SessionService sessionService = getSDKService(SessionService.class);
            MediaDeviceService mediaDeviceService = getSDKService(MediaDeviceService.class);


            // Opt replaces a missing session participant id before equals, so a null id never
            // throws here. A match means the target is this client, which is started through the
            // local controller with the camera context's default facing.
            if (Opt.of(sessionService.getParticipantId()).or("").equals(participant.getId())) {
                return local.start();
            } else {
                // With no current conference the Opt chain yields false and the call goes on. Only
                // an RTS listener gets an immediately rejected promise, without queueing.
                if (Opt.of(conferenceService.getCurrentConferenceInformation()).then(ConferenceInformation::isRtsListener).or(false)) {
                    return new Promise<>(solver -> Promise.reject(solver, new IllegalStateException("Not possible when joined as RTS listener")));
                }


                // The conference information passed to StartRemoteVideoPromise is read inside the
                // task, when the queue runs it, not at the time of the call.
                return getSdkEnvironmentHolder().sharedMediaPromiseQueue.enqueue((solver) -> {
                    solver.resolve(new StartRemoteVideoPromise(
                            conferenceService,
                            mediaDeviceService,
                            getWebService(IRestApiAudioVideo.class),
                            conferenceService.getCurrentConferenceInformation(),
                            getEventBus(),
                            getConferenceInformationHolder(),
                            participant
                    ).createPromise());
                });
            }
        }

        @Override
        public Promise<Boolean> stop(Participant participant) {
            ConferenceService conferenceService = getSDKService(ConferenceService.class);
            SessionService sessionService = getSDKService(SessionService.class);
            MediaDeviceService mediaDeviceService = getSDKService(MediaDeviceService.class);

            // Same self check as start: the own participant is stopped through local.stop.
            if (Opt.of(sessionService.getParticipantId()).or("").equals(participant.getId())) {
                return local.stop();
            } else {
                if (Opt.of(conferenceService.getCurrentConferenceInformation()).then(ConferenceInformation::isRtsListener).or(false)) {
                    return new Promise<>(solver -> Promise.reject(solver, new IllegalStateException("Not possible when joined as RTS listener")));
                }

                return getSdkEnvironmentHolder().sharedMediaPromiseQueue.enqueue((solver) -> {
                    solver.resolve(new StopRemoteVideoPromise(
                            conferenceService,
                            mediaDeviceService,
                            getWebService(IRestApiAudioVideo.class),
                            conferenceService.getCurrentConferenceInformation(),
                            getEventBus(),
                            getConferenceInformationHolder(),
                            participant
                    ).createPromise());
                });
            }
        }
    }

    private class LocalVideoImplementation implements LocalVideo {

        @Override
        public Promise<Boolean> start() {
            // Without an argument, the facing comes from the camera context's default front-facing
            // setting.
            return start(getSDKService(MediaDeviceService.class).getCameraContext().isDefaultFrontFacing());
        }

        @Override
        public Promise<Boolean> start(boolean frontFacing) {
            // A recorded video warning short-circuits start: the returned promise posts the stored
            // exception and rejects with it, and nothing is queued.
            Throwable throwable = ConferenceWarnVideoIssue.instance.exception;

            if (null != throwable) {
                return new Promise<>(solver -> {
                    ConferenceWarnVideoIssue.instance.postException();
                    Promise.reject(solver, throwable);
                });
            } else {
                // ConferenceService is looked up at call time, but its current conference
                // information is read only when the queued task runs.
                ConferenceService conferenceService = getSDKService(ConferenceService.class);
                return getSdkEnvironmentHolder().sharedMediaPromiseQueue.enqueue((solver) -> {
                    solver.resolve(new StartVideoPromise(
                            conferenceService,
                            VideoService.this.getSDKService(SessionService.class),
                            VideoService.this.getSDKService(MediaDeviceService.class),
                            VideoService.this.getWebService(IRestApiAudioVideo.class),
                            conferenceService.getCurrentConferenceInformation(),
                            getEventBus(),
                            frontFacing,
                            getConferenceInformationHolder()
                    ).createPromise());
                });
            }
        }


        /**
         * Unlike start, stop checks neither the stored warning nor listener status and always
         * queues a StopVideoPromise.
         */
        @Override
        public Promise<Boolean> stop() {
            ConferenceService conferenceService = getSDKService(ConferenceService.class);

            return getSdkEnvironmentHolder().sharedMediaPromiseQueue.enqueue((solver) -> {
                solver.resolve(new StopVideoPromise(
                        conferenceService,
                        VideoService.this.getSDKService(SessionService.class),
                        VideoService.this.getSDKService(MediaDeviceService.class),
                        VideoService.this.getWebService(IRestApiAudioVideo.class),
                        conferenceService.getCurrentConferenceInformation(),
                        getEventBus(),
                        getConferenceInformationHolder()
                ).createPromise());
            });
        }

    }

}
