/*
 * A process-wide singleton that checks on each JOINING or JOINED status whether the camera
 * permission is missing, and records the resulting issue. It clears that record when the
 * conference is left, ended or destroyed, or fails. register subscribes it to the default EventBus
 * and must be called before it sees any status. postException reposts the recorded Throwable on
 * that bus for subscribers.
 */
package com.calvofen.sdk.services.conference;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;

import com.calvofen.CalvofenSDK;
import com.calvofen.sdk.events.sdk.ConferenceStatusUpdatedEvent;
import com.calvofen.sdk.logger.CalvofenLogger;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Keeps the issue that prevents the local video in the current conference: when a conference is
 * being joined without the camera permission, local video can't start, and the reason is kept
 * until the conference is over. postException tells it again on the bus.
 */
public final class ConferenceWarnVideoIssue {
    public static final ConferenceWarnVideoIssue instance = new ConferenceWarnVideoIssue();

    private final CalvofenLogger logger = new CalvofenLogger(ConferenceWarnVideoIssue.class.getSimpleName());

    /**
     * Volatile because onEvent writes it on the main thread while postException may read it from
     * any thread.
     */
    public volatile Throwable exception;

    private ConferenceWarnVideoIssue() {
    }

    public void register() {
        EventBus bus = EventBus.getDefault();
        // The check makes repeated register calls harmless, since EventBus throws when the same
        // subscriber is registered twice.
        if (!bus.isRegistered(this)) bus.register(this);
    }

    public void postException() {
        // Read once into a local, so a concurrent clear cannot null it between the check and the
        // post.
        Throwable current = exception;
        if (null != current) {
            logger.w("video issue: " + current.getMessage());
            EventBus.getDefault().post(current);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ConferenceStatusUpdatedEvent event) {
        if (null == event.state) return;
        switch (event.state) {
            case JOINING:
            case JOINED:
                // Rechecked on JOINED as well, so a permission granted while joining clears the
                // issue.
                exception = cameraIssue();
                break;
            case LEFT:
            case ENDED:
            case DESTROYED:
            case ERROR:
                exception = null;
                break;
            default:
                break;
        }
    }

    private Throwable cameraIssue() {
        Context context = null != CalvofenSDK.instance() ? CalvofenSDK.conference().getContext() : null;
        if (null == context) return null;
        int granted = context.checkPermission(Manifest.permission.CAMERA, android.os.Process.myPid(), android.os.Process.myUid());
        return PackageManager.PERMISSION_GRANTED == granted ? null : new SecurityException("The camera permission is not granted: local video can't start");
    }
}
