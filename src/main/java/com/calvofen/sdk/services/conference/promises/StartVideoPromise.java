/*
 * Runs the full start-camera sequence for the local participant. Guards run first. Then the camera
 * is chosen from the camera context and opened locally, the server is told, and any renegotiation
 * it returns is answered. Video state is set through the holder, which posts each change on the
 * event bus. fail undoes the camera, the request flag and the state on every error after the
 * camera step.
 */
package com.calvofen.sdk.services.conference.promises;

import com.calvofen.android.media.errors.MediaEngineException;
import com.calvofen.promise.Promise;
import com.calvofen.promise.solve.ThenPromise;
import com.calvofen.sdk.events.promises.InConferenceListenerException;
import com.calvofen.sdk.events.promises.NotInConferenceException;
import com.calvofen.sdk.exceptions.ConferencePermissionException;
import com.calvofen.sdk.json.ConferencePermission;
import com.calvofen.sdk.json.MediaResponse;
import com.calvofen.sdk.media.MediaSDK;
import com.calvofen.sdk.media.camera.CameraContext;
import com.calvofen.sdk.models.v2.ServerErrorOrigin;
import com.calvofen.sdk.network.endpoints.IRestApiAudioVideo;
import com.calvofen.sdk.services.AbstractPromiseable;
import com.calvofen.sdk.services.ConferenceService;
import com.calvofen.sdk.services.MediaDeviceService;
import com.calvofen.sdk.services.SessionService;
import com.calvofen.sdk.services.conference.information.ConferenceInformation;
import com.calvofen.sdk.services.conference.information.ConferenceInformationHolder;
import com.calvofen.sdk.services.media.MediaState;
import com.calvofen.sdk.utils.HttpHelper;

import org.greenrobot.eventbus.EventBus;

/**
 * Starts the local camera (front or back) and tells the server, then answers its renegotiation.
 * Video state goes STARTING then STARTED, back to STOPPED on failure.
 */
public class StartVideoPromise extends AbstractPromiseable<Boolean, IRestApiAudioVideo> {
    private final SessionService sessionService;
    /**
     * This is the same MediaDeviceService passed to the parent. It is read here to get the camera
     * context.
     */
    private final MediaDeviceService mediaDeviceService;
    /**
     * This chooses the camera name and is also stored as the default camera in the camera context.
     */
    private final boolean frontFacing;
    private final ConferenceInformationHolder conferenceInformationHolder;

    public StartVideoPromise(ConferenceService conferenceService,
                             SessionService sessionService,
                             MediaDeviceService mediaDeviceService,
                             IRestApiAudioVideo restApi,
                             ConferenceInformation information,
                             EventBus eventBus,
                             boolean frontFacing,
                             ConferenceInformationHolder conferenceInformationHolder) {
        super(conferenceService, mediaDeviceService, restApi, information, eventBus);
        this.sessionService = sessionService;
        this.mediaDeviceService = mediaDeviceService;
        this.frontFacing = frontFacing;
        this.conferenceInformationHolder = conferenceInformationHolder;
    }

    @Override
    protected Promise<Boolean> createPromise(final IRestApiAudioVideo restApi) {
        return new Promise<>(resolve -> {
            final ConferenceInformation information = getInformation();
            final MediaSDK media = getMedia();

            // The guards run in a fixed order, and the first one that fails decides the error:
            // conference, media engine, listener role, SEND_VIDEO permission. For example, a
            // listener without SEND_VIDEO gets InConferenceListenerException.
            if (null == information || !getParent().isInConference()) {
                Promise.reject(resolve, new NotInConferenceException());
                return;
            }
            if (null == media) {
                Promise.reject(resolve, new MediaEngineException("Media is null, invalid state"));
                return;
            }
            if (information.isListener()) {
                Promise.reject(resolve, new InConferenceListenerException());
                return;
            }
            if (!information.getConferencePermissions().contains(ConferencePermission.SEND_VIDEO)) {
                Promise.reject(resolve, new ConferencePermissionException(ConferencePermission.SEND_VIDEO));
                return;
            }
            // If video is already STARTED, the promise resolves true without touching the camera
            // or the server, so repeat calls are harmless.
            if (MediaState.STARTED.equals(information.getVideoState())) {
                resolve.resolve(true);
                return;
            }

            CameraContext cameraContext = mediaDeviceService.getCameraContext();
            // The default is updated before the name is picked, so the choice persists in the
            // camera context even if starting fails.
            cameraContext.setDefaultCameraFront(frontFacing);
            String cameraName = frontFacing ? cameraContext.getFrontCameraName() : cameraContext.getBackCameraName();

            // STARTING is set before the camera opens, so listeners see the attempt. From this
            // point every failure must go through fail to get back to STOPPED.
            conferenceInformationHolder.setVideoState(information, MediaState.STARTING, getEventBus());
            information.setRequestedOwnVideo(true);

            // When the engine returns false, no request is sent, and fail stops the video and sets
            // the state to STOPPED.
            if (!media.startVideo(cameraName)) {
                fail(information, media, resolve, new MediaEngineException("Could not start the camera"));
                return;
            }

            // The server is told only after the camera has started locally.
            HttpHelper.promise(restApi.startMedia(
                    information.getConference().getId(),
                    sessionService.getParticipantId(),
                    new IRestApiAudioVideo.MediaBody(true, false)), ServerErrorOrigin.START_VIDEO)
                    .then((ThenPromise<HttpHelper.HttpAnswer, Boolean>) answer -> {
                        MediaResponse response = (MediaResponse) answer.object;
                        if (null == response || null == response.description) return Promise.resolve(true);
                        // The server's description is answered before the state is moved to
                        // STARTED.
                        return createMediaAnswer(response.participantId, response.description, response.candidates, response.state);
                    })
                    .then(result -> {
                        // STARTED is set only once the request and any media answer have both
                        // succeeded.
                        conferenceInformationHolder.setVideoState(information, MediaState.STARTED, getEventBus());
                        resolve.resolve(true);
                    })
                    .error(e -> fail(information, media, resolve, e));
        });
    }

    /**
     * fail undoes in order: it stops the engine's video, clears the requested-own-video flag, then
     * sets and posts STOPPED. Only after that does it reject, so the state is already STOPPED when
     * the caller's error handler runs.
     */
    private void fail(ConferenceInformation information, MediaSDK media, com.calvofen.promise.solve.Solver<Boolean> resolve, Throwable error) {
        media.stopVideo();
        information.setRequestedOwnVideo(false);
        conferenceInformationHolder.setVideoState(information, MediaState.STOPPED, getEventBus());
        resolve.reject(error);
    }
}
