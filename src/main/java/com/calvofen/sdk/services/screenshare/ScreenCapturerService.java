/*
 * Android foreground service that keeps a screen-share session running under a notification and
 * settles pending Solver<Boolean> callbacks. The static startService reads an Activity held by a
 * weak reference. If one is registered, it queues the callback and asks that Activity to start the
 * service; otherwise it rejects the callback at once. Each onStartCommand resolves every queued
 * callback with true. A SecurityException while entering the foreground, or onDestroy, rejects
 * whatever is still queued. The queue is static, so callbacks added before the service instance
 * exists are drained by it.
 */
package com.calvofen.sdk.services.screenshare;

import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.content.pm.ServiceInfo;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;

import com.calvofen.promise.Promise;
import com.calvofen.promise.solve.Solver;
import com.calvofen.sdk.R;
import com.calvofen.sdk.exceptions.ScreenCapturerServiceStartException;
import com.calvofen.sdk.logger.CalvofenLogger;
import com.calvofen.sdk.push.utils.NotificationHelper;

import java.lang.ref.WeakReference;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Screencapturer service
 *
 * <ol>
 *     <li>Activity must be registered with {@link #register(Activity)} <- eg: onCreate</li>
 *     <li>Activity must be unregister with {@link #unregisterActivity()} <- eg: onDestroy</li>
 *     <li>Use {@link #startService(Solver)} when permission was previously accepted <- eg: onCreate</li>
 *     <li>Use {@link #stopService()} when service becomes useless, eg onDestroy</li>
 * </ol>
 */
public class ScreenCapturerService extends Service {
    private static final int NOTIFICATION_ID = 11;
    /**
     * Weak reference, so an Activity destroyed without unregisterActivity can still be collected;
     * get() then returns null, and startService rejects.
     */
    private static WeakReference<Activity> registered_activity = new WeakReference<>(null);
    /**
     * Static copy-on-write list of pending callbacks, drained head first by onStartCommand or by
     * reject().
     */
    private static CopyOnWriteArrayList<Solver<Boolean>> callbacks = new CopyOnWriteArrayList<>();

    private final CalvofenLogger logger = new CalvofenLogger(this.getClass().getSimpleName());

    public static void register(Activity activity) {
        ScreenCapturerService.registered_activity = new WeakReference<>(activity);
    }

    public static void unregisterActivity() {
        ScreenCapturerService.registered_activity = new WeakReference<>(null);
    }

    /**
     *
     * @param callback callback called with the promise
     */
    public static void startService(Solver<Boolean> callback) {
        Activity activity = ScreenCapturerService.registered_activity.get();

        if (null != activity) {
            callbacks.add(callback);
            // Starting a service is asynchronous, so the callback is not settled here; it is
            // resolved later in onStartCommand, or rejected if startup fails.
            activity.startService(new Intent(activity, ScreenCapturerService.class));
        } else {
            callback.reject(new ScreenCapturerServiceStartException());
        }
    }

    /**
     * Does nothing when no Activity is registered. Otherwise stopping leads to onDestroy, which
     * rejects any callback still queued.
     */
    public static void stopService() {
        Activity activity = ScreenCapturerService.registered_activity.get();

        if (null != activity) {
            activity.stopService(new Intent(activity, ScreenCapturerService.class));
        }
    }

    private Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public void onCreate() {
        super.onCreate();

        // Creates the channel whose id start() then passes to the notification builder; it runs
        // first so the channel exists when the notification is posted.
        NotificationHelper.createNotificationChannel(
                this,
                getString(R.string.screenshare_session_channel_name_channel_id),
                getString(R.string.screenshare_session_channel_name),
                getString(R.string.screenshare_session_channel_name_description),
                Color.RED);

        start();
    }

    protected void start() {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, getString(R.string.screenshare_session_channel_name_channel_id))
                .setSmallIcon(R.drawable.ic_stat_screenshare)
                .setContentTitle(getString(R.string.screenshare_session_started))
                .setContentText(getString(R.string.screenshare_session_content));

        try {
            // API 29 introduced the startForeground overload that takes a foreground service type,
            // and the media-projection type is given here; older versions use the two-argument
            // form.
            if (29 <= Build.VERSION.SDK_INT) {
                startForeground(
                        NOTIFICATION_ID,
                        builder.build(),
                        ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PROJECTION
                );
            } else {
                startForeground(
                        NOTIFICATION_ID,
                        builder.build()
                );
            }
        } catch (SecurityException exception) {
            logger.d("start screenshare impossible, the permission to create the foreground notification was not set");
            // reject any promise waiting to be resolve
            reject();
            // stop the service
            stopSelf();
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Resolves and removes callbacks from the head until the list is empty. Callbacks from
        // several startService calls are therefore each resolved once, and a later start command
        // finds nothing to resolve.
        while (callbacks.size() > 0) {
            callbacks.get(0).resolve(true);
            callbacks.remove(0);
        }
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Covers a service that dies before onStartCommand has drained the queue; any callback
        // still waiting gets a rejection instead of hanging.
        reject();
    }

    private void reject() {
        // Rejects each pending callback, head first, with an IllegalStateException through
        // Promise.reject, then removes it, until the list is empty.
        while (callbacks.size() > 0) {
            Promise.reject(callbacks.get(0), new IllegalStateException("ScreenshareService stopped right after started"));
            callbacks.remove(0);
        }
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Started, not bound: binding returns null, so clients interact only through the static
        // start and stop methods.
        return null;
    }
}
