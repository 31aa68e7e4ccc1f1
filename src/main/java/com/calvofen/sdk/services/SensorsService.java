/*
 * Keeps proximity, screen and power locks in step with the conference and the audio route.
 * Conference status, end, destroy and video-state events arrive on the main thread. They either
 * release every lock or recompute the locks from the last audio device list, which the audio
 * service's sound manager also pushes in through updateSensors. Recomputing picks the route of a
 * connected device, or the media route, and acquires locks only while the conference service
 * reports a live conference; otherwise it releases all of them.
 */
package com.calvofen.sdk.services;

import com.calvofen.CalvofenSDK;
import com.calvofen.audio2.devices.MediaDevice;
import com.calvofen.audio2.devices.description.ConnectionState;
import com.calvofen.sdk.events.sdk.ConferenceStatusUpdatedEvent;
import com.calvofen.sdk.events.v2.VideoStateEvent;
import com.calvofen.sdk.json.ConferenceDestroyedPush;
import com.calvofen.sdk.json.ConferenceEnded;
import com.calvofen.sdk.logger.CalvofenLogger;
import com.calvofen.sdk.media.ConferencePowerLock;
import com.calvofen.sdk.media.audio.AudioRoute;
import com.calvofen.sdk.media.sensors.ConferenceLock;
import com.calvofen.sdk.media.sensors.ProximitySensor;
import com.calvofen.sdk.media.sensors.ScreenSensor;
import com.calvofen.sdk.services.conference.information.ConferenceInformation;
import com.calvofen.sdk.services.media.MediaState;
import com.calvofen.sdk.utils.DeprecatedSince;
import com.calvofen.sdk.utils.Map;
import com.calvofen.sdk.utils.Opt;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SensorsService extends AbstractCalvofenService {

    private static final CalvofenLogger Logger = new CalvofenLogger(SensorsService.class.getSimpleName());
    private static boolean _log;

    /**
     * Power lock acquired with the local-video flag while the conference is live and released
     * together with the sensor locks.
     */
    private final ConferencePowerLock powrerlock;

    final private List<ConferenceLock> locks = new ArrayList<>();

    /**
     * Last device list seen, reused when an event asks for a recompute without a new list; it is
     * never null after updateSensors.
     */
    private List<MediaDevice> cachedMediaDevices = new ArrayList<>();

    public SensorsService(SdkEnvironmentHolder sdkEnvironmentHolder) {
        super(sdkEnvironmentHolder);
        registerEventBus();

        locks.add(new ProximitySensor(sdkEnvironmentHolder.getApplicationContext()));
        locks.add(new ScreenSensor(sdkEnvironmentHolder.getApplicationContext()));
        powrerlock = new ConferencePowerLock(sdkEnvironmentHolder.getApplicationContext());

        // Device updates from the local sound manager land in updateSensors, which refreshes the
        // cache and the locks.
        getSDKService(AudioService.class)
                .getLocal().getSoundManager().registerUpdateDevices(this::updateSensors);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ConferenceStatusUpdatedEvent event) {
        switch (event.state) {
            case LEAVING:
            case LEFT:
            case ERROR:
            case DESTROYED: {
                release();
                break;
            }
            case JOINING:
            case JOINED: {
                tryAcquire();
                break;
            }
            // Any other status keeps the locks following the cached devices.
            default:
                updateSensors(cachedMediaDevices);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ConferenceEnded event) {
        release();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ConferenceDestroyedPush event) {
        release();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(VideoStateEvent event) {
        log("video state update");
        updateSensors(cachedMediaDevices);
    }

    public SensorsService tryAcquire() {
        log("tryAcquire");
        updateSensors(cachedMediaDevices);
        return this;
    }

    public void updateSensors(List<MediaDevice> list) {
        // A null list is cached as an empty one.
        this.cachedMediaDevices = Opt.of(list).or(new ArrayList<>());

        MediaDevice device = Map.find(list, it -> ConnectionState.CONNECTED.equals(it.connectionState()));
        // With no connected device, the media route is used.
        AudioRoute route = device != null ? AudioRoute.from(device) : AudioRoute.ROUTE_MEDIA;
        updateSensors(route);
    }

    @Deprecated
    @DeprecatedSince("3.7")
    public void updateSensors(AudioRoute route) {
        if (Opt.of(getSDKService(ConferenceService.class)).then(ConferenceService::isLive).or(false)) {
            log("updateSensors for " + route + " : conference is live, acquiring");
            boolean hasLocalVideo = hasLocalVideo();
            powrerlock.acquire(hasLocalVideo);

            for (ConferenceLock lock : locks) {
                boolean isProximity = route.useProximitySensor();
                // A proximity lock is released and skipped when local video runs or the route's
                // useProximitySensor is false; otherwise, and for every non-proximity lock, the
                // lock is acquired with the current local-video flag.
                if (hasLocalVideo || !isProximity) {
                    if (lock.isProximity()) {
                        log(lock.getClass().getSimpleName() + " releasing");
                        lock.release();
                        continue;
                    }
                }
                log(lock.getClass().getSimpleName() + " acquiring");
                lock.acquire(hasLocalVideo());
            }
        } else {
            log("updateSensors for " + route + " : call to release");
            // when the call is away, we release the sensors
            release();
        }
    }

    /**
     * This method will resets the sensor states to a default value
     */
    public SensorsService release() {
        log("releasing sensors...");
        powrerlock.release();
        for (ConferenceLock lock : locks) {
            lock.release();
        }
        return this;
    }

    /**
     * Debug output goes through the logger only after logging has been enabled with log(true).
     */
    private static void log(String category) {
        if (_log) {
            Logger.d("log: " + category);
        }
    }

    /**
     * Tests whether the local video is started or starting
     *
     * @return true if the local video is started
     */
    public static boolean hasLocalVideo() {
        // A missing conference service or conference information falls back to STOPPED, which
        // reports no local video.
        MediaState videoMediaState = Opt.of(CalvofenSDK.conference())
                .then(ConferenceService::getCurrentConferenceInformation)
                .then(ConferenceInformation::getVideoState)
                .or(MediaState.STOPPED);

        switch (videoMediaState) {
            case STARTED:
            case STARTING:
                log("local video is started, disable proximity if any");
                return true;
            default:
                log("local video is not enabled, don't override proximity");
                return false;
        }
    }

    /**
     * Sets the static flag, so enabling logging on one instance enables it for all.
     */
    public void log(boolean enabled) {
        _log = enabled;
    }
}
