// Stands in for the system's media session service on the controller's side under Robolectric: a MediaController of a session in this process reads and follows it.
package stubs.robolectric;

import android.app.PendingIntent;
import android.media.MediaMetadata;
import android.media.session.MediaController;
import android.media.session.PlaybackState;
import android.os.Bundle;
import android.os.Handler;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowMediaController;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/**
 * Robolectric's MediaController answers from values a test sets. For a session that
 * {@link ShadowLocalMediaSessionManager} keeps, the controller's own code runs instead, against that session's record
 * (state, metadata, callbacks); for any other it stays Robolectric's.
 */
@Implements(MediaController.class)
public class ShadowLocalMediaController extends ShadowMediaController {
    @RealObject
    private MediaController controller;

    private boolean local() {
        android.media.session.ISessionController binder = controller.getSessionToken().getBinder();
        return binder != null && ShadowLocalMediaSessionManager.records.containsKey(binder.asBinder());
    }

    private <T> T real(String method, ClassParameter<?>... args) {
        return Shadow.directlyOn(controller, MediaController.class, method, args);
    }

    @Override
    @Implementation
    protected PlaybackState getPlaybackState() {
        return local() ? real("getPlaybackState") : super.getPlaybackState();
    }

    @Override
    @Implementation
    protected MediaMetadata getMetadata() {
        return local() ? real("getMetadata") : super.getMetadata();
    }

    @Override
    @Implementation
    protected int getRatingType() {
        return local() ? (Integer) real("getRatingType") : super.getRatingType();
    }

    @Override
    @Implementation
    protected PendingIntent getSessionActivity() {
        return local() ? real("getSessionActivity") : super.getSessionActivity();
    }

    @Override
    @Implementation
    protected Bundle getExtras() {
        return local() ? real("getExtras") : super.getExtras();
    }

    @Override
    @Implementation
    protected void registerCallback(MediaController.Callback callback, Handler handler) {
        if (local()) {
            real("registerCallback", ClassParameter.from(MediaController.Callback.class, callback), ClassParameter.from(Handler.class, handler));
        } else {
            super.registerCallback(callback, handler);
        }
    }

    @Override
    @Implementation
    protected void unregisterCallback(MediaController.Callback callback) {
        if (local()) {
            real("unregisterCallback", ClassParameter.from(MediaController.Callback.class, callback));
        } else {
            super.unregisterCallback(callback);
        }
    }
}
