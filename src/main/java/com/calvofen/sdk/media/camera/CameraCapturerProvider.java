/*
 * Hands out WebRTC camera capturers and keeps the ones it created so the camera can later be
 * switched, reformatted or named. The camera enumerator is built from the context in the
 * constructor; if that fails, each capture request retries, and if it still fails the request
 * returns a bundle without a capturer. Each capturer that is created is added to `videoCapturers`
 * until `onVideoCapturerDisposed` or `clear` removes it. `changeCaptureFormat` and `switchCamera`
 * act on that list and expect it to hold exactly one capturer.
 */
package com.calvofen.sdk.media.camera;

import android.content.Context;

import com.calvofen.android.media.utils.VideoCapturerBundle;
import com.calvofen.android.media.utils.VideoCapturerProvider;
import com.calvofen.sdk.logger.CalvofenLogger;
import com.calvofen.sdk.services.media.DefaultVideoAdapter;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import org.webrtc.CameraVideoCapturer;
import org.webrtc.CameraVideoCapturerName;
import org.webrtc.VideoCapturer;

/**
 * This class allow external and internal user to instantiate the camera video capturer and control
 * the live flow of the camera.
 */
public class CameraCapturerProvider extends VideoCapturerProvider {
    private final CalvofenLogger logger = new CalvofenLogger(this.getClass().getSimpleName());

    /**
     * Held weakly, so a later enumerator retry finds nothing once the context has been collected.
     */
    private final WeakReference<Context> weakContext;

    /**
     * Capturers created here and not yet disposed or cleared; the list is not synchronized, so
     * callers must stay on one thread.
     */
    private final ArrayList<VideoCapturer> videoCapturers = new ArrayList<>();

    private final CameraVideoCapturer.CameraEventsHandler
            cameraListener;

    private CameraEnumeratorInterface cameraEnumerator;

    public CameraCapturerProvider(final Context context) {
        this.weakContext = new WeakReference<>(context);
        this.cameraListener = new CameraListenerStopOnError();

        // The default video format sets the width, height and frame rate reported in every bundle
        // until `constraints` is changed.
        DefaultVideoAdapter.VideoFormat format = DefaultVideoAdapter.DEFAULT;
        this.constraints = new Constraints(format.width, format.height, format.fps);

        initializeCameraEnumerator(context);
    }

    @Override
    public VideoCapturerBundle createVideoCapturer(final String name) {
        // Retry the lazy setup here, because the constructor may have failed or been given a null
        // context.
        if (null == cameraEnumerator) {
            initializeCameraEnumerator(weakContext.get());
            if (null == cameraEnumerator) {
                // The caller still gets the configured dimensions, but with a null capturer.
                return new VideoCapturerBundle(null, constraints.width, constraints.height, constraints.frameRate);
            }
        }

        // Fallback order: the given name, then the front camera, then the back camera; if none of
        // these is found, a null name reaches `createCapturer`.
        String cameraName = name;

        //if no parameter is passed, we will pick the front facing one
        if (null == cameraName) cameraName = cameraEnumerator.getNameOfFrontFacingDevice();

        //if again we don't find it, we will just pick the back one anyway
        if (null == cameraName) cameraName = cameraEnumerator.getNameOfBackFacingDevice();

        //we have our device, let's create the videoCapturer
        VideoCapturerBundle bundle = new VideoCapturerBundle(cameraEnumerator.createCapturer(cameraName, cameraListener)
                , constraints.width, constraints.height,constraints.frameRate);

        // Only real capturers are tracked, so a failed creation never counts toward the
        // single-capturer checks below.
        if (null != bundle.videoCapturer) videoCapturers.add(bundle.videoCapturer);

        return bundle;
    }


    @Override
    public void onVideoCapturerDisposed(VideoCapturer videoCapturer) {
        videoCapturers.remove(videoCapturer);
    }


    @Override
    public boolean changeCaptureFormat(int width, int height, int framerate) {
        // Returns false when there is nothing to reformat or when the target is ambiguous;
        // otherwise returns true even if the single entry is not a camera capturer.
        if (videoCapturers.size() == 0)
            return false;
        if (videoCapturers.size() > 1) {
            logger.d("switchCamera: error, expected size = 1");
            return false;
        }

        for (VideoCapturer videoCapturer : videoCapturers) {
            if (videoCapturer instanceof CameraVideoCapturer) {
                ((CameraVideoCapturer) videoCapturer).changeCaptureFormat(width, height, framerate);
            }
        }

        return true;
    }


    @Override
    public String getCurrentCapturerName() {
        // Gives the name of the first camera capturer in creation order, or an empty string when
        // none is tracked.
        for (VideoCapturer videoCapturer : videoCapturers) {
            if (videoCapturer instanceof CameraVideoCapturer) {
                return CameraVideoCapturerName.of((CameraVideoCapturer) videoCapturer);
            }
        }

        return "";
    }

    @Override
    public void clear() {
        videoCapturers.clear();
    }


    /**
     * Reports an error through the handler when nothing is tracked; with several capturers it logs
     * and still switches every camera capturer.
     */
    public void switchCamera(CameraVideoCapturer.CameraSwitchHandler cameraSwitchHandler) {
        if (videoCapturers.size() == 0) {
            if (null != cameraSwitchHandler)
                cameraSwitchHandler.onCameraSwitchError("No known capturer");
            return;
        }

        if (videoCapturers.size() > 1) logger.d("switchCamera: error, expected size = 1");

        // The handler is cleared after the first camera capturer, so it gets at most one switch
        // callback.
        for (VideoCapturer videoCapturer : videoCapturers) {
            if (videoCapturer instanceof CameraVideoCapturer) {
                ((CameraVideoCapturer) videoCapturer).switchCamera(cameraSwitchHandler);

                //only the first camera capturer receives the handler
                cameraSwitchHandler = null;
            }
        }
    }


    private void initializeCameraEnumerator(Context context) {
        if (null == context) return;

        // Keeps an existing enumerator, so repeated calls do not rebuild it.
        if (null == cameraEnumerator) {
            try {
                cameraEnumerator = new Camera2Enumerator(context);
            } catch (IllegalArgumentException e) {
                logger.e("initializeCameraEnumerator", e);
                // An `IllegalArgumentException` from `Camera2Enumerator` leaves the field null, so
                // the next `createVideoCapturer` call tries again.
                cameraEnumerator = null;
            }
        }
    }
}
