/*
 * Manages screen sharing for the current conference, from asking the user for capture rights to
 * starting and stopping the share. The grant flow runs in order: sendRequestStartScreenShare posts
 * a permission event, sendUserPermissionRequest launches the system screen-capture prompt,
 * onActivityResult stores the granted result, and consumeRightsToScreenShare starts sharing with
 * it. Start and stop calls each build a one-shot promise object from the conference and media
 * device services, the screen-share REST endpoint, the current conference information and the
 * event bus. Capture size comes from the last stored screen point, falling back to 640x480.
 */
package com.calvofen.sdk.services;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.media.projection.MediaProjectionManager;
import android.view.WindowManager;

import com.calvofen.CalvofenSDK;
import com.calvofen.android.media.utils.VideoCapturerProvider;
import com.calvofen.promise.Promise;
import com.calvofen.sdk.logger.CalvofenLogger;
import com.calvofen.sdk.network.endpoints.IRestApiScreenShare;
import com.calvofen.sdk.services.conference.information.ConferenceInformation;
import com.calvofen.sdk.services.conference.promises.StartCustomScreensharePromise;
import com.calvofen.sdk.services.conference.promises.StartScreensharePromise;
import com.calvofen.sdk.services.conference.promises.StopScreenSharePromise;
import com.calvofen.sdk.services.screenshare.RequestScreenSharePermissionEvent;
import com.calvofen.sdk.utils.DeprecatedSince;
import com.calvofen.sdk.utils.ScreenHelper;

public class ScreenShareService extends AbstractCalvofenService {

    private static final CalvofenLogger Logger = new CalvofenLogger(ScreenShareService.class.getSimpleName());

    /**
     * Request code that ties the capture prompt launched by sendUserPermissionRequest to its
     * result in onActivityResult.
     */
    private static final int REQUEST_SCREEN_CAPTURE = 672;
    private static final int DEFAULT_WIDTH = 640;
    private static final int DEFAULT_HEIGHT = 480;
    /**
     * Capture dimensions used by startScreenShare; set from the screen size at construction and
     * replaced by setScreenSizeInformation.
     */
    private Point mLastPoint;
    /**
     * Grant intent kept from onActivityResult until consumeRightsToScreenShare uses it once.
     */
    private Intent mLastData;
    private int mLastResultCode;

    public ScreenShareService(SdkEnvironmentHolder sdkEnvironmentHolder) {
        super(sdkEnvironmentHolder);

        try {
            Point point = ScreenHelper.getScreenSize(sdkEnvironmentHolder.getApplicationContext());
            setScreenSizeInformation(point);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Deprecated
    @DeprecatedSince("3.6")
    public void toggleScreenShare() {
        // When a share is on, the toggle stops it; otherwise it only posts the permission request
        // event, and the share starts later through the grant flow.
        if (isScreenShareOn()) {
            stopScreenShare().then((result, solver) -> {
                Logger.d("onSuccess: toggleScreenShare " + String.valueOf(result));
            }).error(manageError());
        } else {
            sendRequestStartScreenShare();
        }
    }

    public Promise<Boolean> startCustomScreenShare(VideoCapturerProvider videoCapturerProvider) {
        ConferenceService conferenceService = getSDKService(ConferenceService.class);
        MediaDeviceService mediaDeviceService = getSDKService(MediaDeviceService.class);

        return new StartCustomScreensharePromise(conferenceService, mediaDeviceService, this.getWebService(IRestApiScreenShare.class), conferenceService.getCurrentConferenceInformation(), getEventBus(), videoCapturerProvider).createPromise();
    }

    public Promise<Boolean> startScreenShare(Intent data) {
        int width = DEFAULT_WIDTH;
        int height = DEFAULT_HEIGHT;
        if (null != mLastPoint) {
            width = mLastPoint.x;
            height = mLastPoint.y;
        }

        ConferenceService conferenceService = getSDKService(ConferenceService.class);
        MediaDeviceService mediaDeviceService = getSDKService(MediaDeviceService.class);

        return new StartScreensharePromise(conferenceService, mediaDeviceService, this.getWebService(IRestApiScreenShare.class), conferenceService.getCurrentConferenceInformation(), getEventBus(), data, width, height).createPromise();
    }

    public Promise<Boolean> stopScreenShare() {
        ConferenceService conferenceService = getSDKService(ConferenceService.class);
        MediaDeviceService mediaDeviceService = getSDKService(MediaDeviceService.class);

        return new StopScreenSharePromise(conferenceService, mediaDeviceService, this.getWebService(IRestApiScreenShare.class), conferenceService.getCurrentConferenceInformation(), getEventBus()).createPromise();
    }

    public ScreenShareService setScreenSizeInformation(Point point) {
        Logger.d("sendUserPermissionRequest: set the screenshare dimension to " + point.x + "x" + point.y);
        this.mLastPoint = point;
        return this;
    }

    public void sendRequestStartScreenShare() {
        getEventBus().post(new RequestScreenSharePermissionEvent());
    }

    public boolean sendUserPermissionRequest(Activity activity) {
        return sendUserPermissionRequest(activity, false);
    }

    public boolean sendUserPermissionRequest(Activity activity, boolean square) {
        if (square) {
            Point point = ScreenHelper.getScreenSize(activity);
            // Both sides become the longer one, so a 1080x2340 screen yields a 2340x2340 capture.
            point.y = point.x = Math.max(point.x, point.y);
            setScreenSizeInformation(point);
        }

        MediaProjectionManager mediaProjectionManager = (MediaProjectionManager) activity.getSystemService(Context.MEDIA_PROJECTION_SERVICE);
        Intent intent = mediaProjectionManager.createScreenCaptureIntent();
        // Always reports true once the prompt is launched; the user's answer arrives later in
        // onActivityResult.
        activity.startActivityForResult(intent, REQUEST_SCREEN_CAPTURE);
        return true;
    }

    public void consumeRightsToScreenShare() {
        if (mLastResultCode == Activity.RESULT_OK && null != mLastData) {
            startScreenShare(mLastData).then((voidApiResponse, solver) -> {
                Logger.d("onCall: starting screen share");
            }).error(Throwable::printStackTrace);
            // Clearing the stored intent makes the grant single-use: a second call does nothing
            // until onActivityResult stores a new one.
            mLastData = null;
        }
    }

    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        // Returns true only for an accepted capture request; a refusal tells the conference
        // service the share was canceled, and any other request code is ignored.
        if (REQUEST_SCREEN_CAPTURE == requestCode) {
            if (Activity.RESULT_OK == resultCode) {
                this.mLastResultCode = resultCode;
                this.mLastData = data;
                return true;
            } else {
                //refused case
                CalvofenSDK.conference().onParticipantCanceledScreenShare();
            }
        }
        return false;
    }

    public Point getScreenSize(Context context) {
        Point point = new Point();

        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);

        // Without a window manager the point stays at 0x0.
        if (null != windowManager) {
            windowManager.getDefaultDisplay().getSize(point);
        }

        return point;
    }

    public Point getScreenSizeScaled(Point input, int height) {
        Point point = new Point(input);

        int width = input.x;
        int original_height = input.y;
        // Keeps the aspect ratio for the requested height: 1920x1080 scaled to 720 gives
        // 1920*720/1080 = 1280 wide. A zero or negative original height returns an unchanged copy.
        if (original_height > 0) {
            point.y = height;
            point.x = (int) (width * height * 1.f / original_height);
        }

        return point;
    }

    private boolean isScreenShareOn() {
        ConferenceInformation conferenceInformation = CalvofenSDK.conference().getCurrentConferenceInformation();
        // No current conference information counts as not sharing.
        return conferenceInformation != null && conferenceInformation.isScreenShareOn();
    }
}
