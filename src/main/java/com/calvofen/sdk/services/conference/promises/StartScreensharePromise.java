/*
 * Starts screen sharing from an Android MediaProjection intent and resolves true once the shared
 * stream has been negotiated. It runs the same checks as the custom share path: media session,
 * conference membership, an existing share and listener mode. Then it sets the share flag and asks
 * the server to start sharing. The server answer is validated and applied as a remote description,
 * a projection capturer is built and handed to the engine at 20 frames per second, and
 * createMediaAnswer completes the exchange. Failures in the chain, and a share stopped while the
 * request ran, both end in error, which undoes the capture and the flag.
 */
package com.calvofen.sdk.services.conference.promises;

import android.content.Intent;
import android.media.projection.MediaProjection;
import android.os.Build;

import com.calvofen.android.media.MediaEngine;
import com.calvofen.android.media.errors.MediaEngineException;
import com.calvofen.promise.Promise;
import com.calvofen.promise.solve.Solver;
import com.calvofen.promise.solve.ThenPromise;
import com.calvofen.sdk.events.promises.NotInConferenceException;
import com.calvofen.sdk.events.sdk.StartScreenShareAnswerEvent;
import com.calvofen.sdk.json.MediaResponse;
import com.calvofen.sdk.media.MediaSDK;
import com.calvofen.sdk.models.v2.ServerErrorOrigin;
import com.calvofen.sdk.network.endpoints.IRestApiScreenShare;
import com.calvofen.sdk.services.AbstractPromiseable;
import com.calvofen.sdk.services.ConferenceService;
import com.calvofen.sdk.services.MediaDeviceService;
import com.calvofen.sdk.services.conference.information.ConferenceInformation;
import com.calvofen.sdk.services.screenshare.ScreenCapturerForegroundAndroid;
import com.calvofen.sdk.utils.HttpHelper;
import com.calvofen.sdk.utils.Opt;

import org.greenrobot.eventbus.EventBus;
import org.webrtc.ScreenCapturerAndroid;
import org.webrtc.VideoCapturer;

public class StartScreensharePromise extends AbstractPromiseable<Boolean, IRestApiScreenShare> {
    private final static String TAG = "StartScreensharePromise";

    /**
     * Projection permission result handed to the capturer. The width and height fields are the
     * size given to the media engine.
     */
    private final Intent intent;
    private final int width;
    private final int height;

    public StartScreensharePromise(ConferenceService conferenceService,
                                   MediaDeviceService mediaDeviceService,
                                   IRestApiScreenShare restApi,
                                   ConferenceInformation information,
                                   EventBus eventBus,
                                   Intent intent,
                                   int width,
                                   int height) {
        super(conferenceService, mediaDeviceService, restApi, information, eventBus);
        this.intent = intent;
        this.width = width;
        this.height = height;
    }

    /**
     * Builds the capturer for the projection. On Android 10 (Q) and later it uses a
     * foreground-service variant; older versions use WebRTC's ScreenCapturerAndroid. The callback
     * stops the engine's screen capture when the system ends the projection.
     */
    private VideoCapturer startScreenCapturer(Intent intent, int width, int height) {
        MediaProjection.Callback callback = new MediaProjection.Callback() {
            @Override
            public void onStop() {
                super.onStop();
                // The engine is fetched when the projection stops, not when the capturer is built,
                // so it may be null by then.
                MediaEngine engine = getMedia();
                if (null != engine) {
                    engine.stopScreenCapturer();
                }
            }
        };
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            return new ScreenCapturerForegroundAndroid(intent, callback);
        } else {
            return new ScreenCapturerAndroid(intent, callback);
        }
    }

    @Override
    protected Promise<Boolean> createPromise(final IRestApiScreenShare restApi) {
        return new Promise<>(resolve -> {
            final ConferenceInformation information = getInformation();
            final MediaSDK media = getMedia();

            if (null == media) {
                Promise.reject(resolve, new MediaEngineException("Invalid media session"));
                return;
            }
            if (null == information || !getParent().isInConference()) {
                media.stopVideo();
                media.stopScreenCapturer();
                Promise.reject(resolve, new NotInConferenceException());
                return;
            }

            final String conferenceId = information.getConference().getId();

            if (information.isScreenShareOn()) {
                resolve.resolve(true);
                return;
            }

            if (Opt.of(information.isListener()).or(false)) {
                resolve.reject(new IllegalStateException("Not possible when joined as listener"));
                return;
            }

            // Set before the request so that a concurrent call resolves true at the check above.
            // It is also the flag the final step checks to see whether the share was stopped in
            // the meantime.
            information.setScreenShareOn(true);
            HttpHelper.promise(restApi.startScreenShare(
                    conferenceId
            ), ServerErrorOrigin.START_SCREENSHARE)
                    .then((ThenPromise<HttpHelper.HttpAnswer, Object>) answer -> {
                        MediaResponse mediaResponse = (MediaResponse) answer.object;
                        // An empty SDP, type or participant id cannot be answered, so any of them
                        // fails the chain with a MediaEngineException before capture starts.
                        if (mediaResponse.description.sdp.isEmpty() ||
                                mediaResponse.description.type.isEmpty() ||
                                mediaResponse.participantId.isEmpty()) {
                            throw new MediaEngineException("SDP message error");
                        }

                        // A non-empty string returned by setRemoteDescription is an error text
                        // from the engine; null or empty means the description was applied.
                        String message = getMedia().setRemoteDescription(mediaResponse.participantId,
                                0, mediaResponse.description.type,
                                mediaResponse.description.sdp);
                        if (null != message && !message.isEmpty()) {
                            throw new MediaEngineException("SDP message error: " + message);
                        }

                        VideoCapturer capturer = startScreenCapturer(intent, width, height);
                        // started stays false if no capturer was built or the engine refuses it,
                        // and either case fails the chain.
                        boolean started = null != capturer && getMedia().startScreenCapturer(
                                capturer,
                                width, height, 20,
                                Opt.of(mediaResponse).then(response -> response.videoMid).or("screenshare")
                        );

                        if (!started) {
                            throw new MediaEngineException("Could not initiate screenshare");
                        }

                        return createMediaAnswer(mediaResponse.participantId, mediaResponse.description,
                                mediaResponse.candidates, mediaResponse.state);
                    })
                    .then(result -> {
                        // If something cleared the flag while negotiation ran, the share is
                        // treated as aborted and rolled back even though negotiation succeeded.
                        if (!information.isScreenShareOn()) {
                            error(new Throwable("start Screenshare operation aborted"), information, media, resolve);
                        } else {
                            resolve.resolve(result);
                        }
                    })
                    .error(e -> error(e, information, media, resolve));
        });
    }

    /**
     * Stops capture, clears the flag and posts a negative StartScreenShareAnswerEvent. It then
     * rejects the caller with the same "start Screenshare operation aborted" Throwable whatever e
     * was, so every failure reaches the caller with one message.
     */
    private void error(Throwable e, ConferenceInformation information, MediaSDK media, Solver<Boolean> resolve) {
        media.stopScreenCapturer();
        information.setScreenShareOn(false);
        getEventBus().post(new StartScreenShareAnswerEvent(false));
        resolve.reject(new Throwable("start Screenshare operation aborted"));
    }
}
