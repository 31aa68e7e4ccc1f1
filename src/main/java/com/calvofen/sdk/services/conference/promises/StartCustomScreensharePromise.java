/*
 * Starts screen sharing from a capturer built by a VideoCapturerProvider and resolves true when
 * sharing is active or becomes active. It first checks the media session, conference membership,
 * the existing share flag and listener mode. Then it sets the share flag, asks the server through
 * startScreenShare and hands the capturer to the media engine. Success resolves with the result of
 * createMediaAnswer. A refused capturer or a failed request clears the flag and posts a negative
 * StartScreenShareAnswerEvent.
 */
package com.calvofen.sdk.services.conference.promises;

import com.calvofen.android.media.errors.MediaEngineException;
import com.calvofen.android.media.utils.VideoCapturerBundle;
import com.calvofen.android.media.utils.VideoCapturerProvider;
import com.calvofen.promise.Promise;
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
import com.calvofen.sdk.utils.HttpHelper;
import com.calvofen.sdk.utils.Opt;

import org.greenrobot.eventbus.EventBus;

public class StartCustomScreensharePromise extends AbstractPromiseable<Boolean, IRestApiScreenShare> {
    private final static String TAG = "StartCustomScreensharePromise";

    private final VideoCapturerProvider videoCapturerProvider;

    public StartCustomScreensharePromise(ConferenceService conferenceService,
                                         MediaDeviceService mediaDeviceService,
                                         IRestApiScreenShare restApi,
                                         ConferenceInformation information,
                                         EventBus eventBus,
                                         VideoCapturerProvider videoCapturerProvider) {
        super(conferenceService, mediaDeviceService, restApi, information, eventBus);
        this.videoCapturerProvider = videoCapturerProvider;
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
            // Outside a conference, any video and screen capture still running are stopped before
            // rejecting.
            if (null == information || !getParent().isInConference()) {
                media.stopVideo();
                media.stopScreenCapturer();
                Promise.reject(resolve, new NotInConferenceException());
                return;
            }

            final String conferenceId = information.getConference().getId();

            // Already sharing counts as success, so repeated calls resolve true without sending a
            // second request.
            if (information.isScreenShareOn()) {
                resolve.resolve(true);
                return;
            }

            if (Opt.of(information.isListener()).or(false)) {
                resolve.reject(new IllegalStateException("Not possible when joined as listener"));
                return;
            }

            // The bundle supplies the capturer along with the width, height and frame rate that
            // are later passed to startScreenCapturer.
            VideoCapturerBundle bundle = videoCapturerProvider.createVideoCapturer(null);

            // Set before the request so that a second call made while the request is in flight
            // resolves true at the check above. Both failure paths set it back to false.
            information.setScreenShareOn(true);
            HttpHelper.promise(restApi.startScreenShare(
                    conferenceId
            ), ServerErrorOrigin.START_SCREENSHARE)
                    .then(answer -> {
                        MediaResponse mediaResponse = (MediaResponse) answer.object;

                        // The media id comes from the server response, and "screenshare" is used
                        // when the response or its videoMid is null.
                        if (!getMedia().startScreenCapturer(bundle.videoCapturer, bundle.width, bundle.height, bundle.frameRate,
                                Opt.of(mediaResponse).then(response -> response.videoMid).or("screenshare")
                        )) {
                            // On this path the share flag is cleared and a negative answer is posted,
                            // like the error branch below.
                            information.setScreenShareOn(false);
                            getEventBus().post(new StartScreenShareAnswerEvent(false));
                            Promise.reject(resolve, new MediaEngineException("Could not initiate screenshare"));
                            // Once the engine has refused the capturer, it is handed back to the
                            // provider through onVideoCapturerDisposed.
                            if (null != bundle.videoCapturer)
                                videoCapturerProvider.onVideoCapturerDisposed(bundle.videoCapturer);
                            return;
                        }

                        resolve.resolve(createMediaAnswer(mediaResponse.participantId, mediaResponse.description,
                                mediaResponse.candidates, mediaResponse.state));
                    })
                    .error(e -> {
                        // A failed request stops any screen capture, clears the flag and posts a
                        // negative answer, then passes the original error to the caller.
                        media.stopScreenCapturer();
                        information.setScreenShareOn(false);
                        getEventBus().post(new StartScreenShareAnswerEvent(false));
                        resolve.reject(e);
                    });
        });
    }
}
