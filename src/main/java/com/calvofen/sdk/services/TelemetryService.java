/*
 * Samples call statistics while a conference is joined, batches them and uploads them, alongside
 * device information, user-action events and a remotely loaded telemetry configuration. An inner
 * subscriber drives the lifecycle from event-bus notifications: reaching JOINED calls start, any
 * later state calls stop, and a reconnected socket reloads the configuration. start loads the
 * configuration and, according to its device, events, rts and webrtc switches, sends device
 * information once, starts the event aggregator and schedules the tick runnable on a main-looper
 * Handler. Each tick appends a sample to tempStats, and every batch() ticks the samples go out in
 * one upload; a ttl runnable refetches the configuration when it expires. The Handler field
 * doubles as the running flag, and start and stop are synchronized around it.
 */
package com.calvofen.sdk.services;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.JsonObject;
import com.calvofen.CalvofenSDK;
import com.calvofen.android.media.client.ZippedStateDump;
import com.calvofen.android.media.stream.MediaStreamType;
import com.calvofen.android.media.utils.DvcAlarm;
import com.calvofen.android.media.utils.DvcSeverity;
import com.calvofen.audio2.devices.MediaDevice;
import com.calvofen.audio2.devices.description.ConnectionState;
import com.calvofen.promise.Promise;
import com.calvofen.promise.solve.ThenPromise;
import com.calvofen.sdk.events.sdk.ConferenceStatusUpdatedEvent;
import com.calvofen.sdk.events.sdk.SocketStateChangeCommsEvent;
import com.calvofen.sdk.logger.CalvofenLogger;
import com.calvofen.sdk.media.audio.SoundManager;
import com.calvofen.sdk.models.Conference;
import com.calvofen.sdk.network.endpoints.IRestApiTelemetry;
import com.calvofen.sdk.services.authenticate.WebSocketState;
import com.calvofen.sdk.services.conference.information.ConferenceInformation;
import com.calvofen.sdk.services.telemetry.SdkComponent;
import com.calvofen.sdk.services.telemetry.SdkEnvironment;
import com.calvofen.sdk.services.telemetry.TelemetryAnswer;
import com.calvofen.sdk.services.telemetry.TelemetryConfigurationLoader;
import com.calvofen.sdk.services.telemetry.TelemetryState;
import com.calvofen.sdk.services.telemetry.TelemetryStateUpdated;
import com.calvofen.sdk.services.telemetry.TelemetryTickState;
import com.calvofen.sdk.services.telemetry.TelemetryTickUpdated;
import com.calvofen.sdk.services.telemetry.TelemetryUserActionAggregator;
import com.calvofen.sdk.services.telemetry.device.DeviceInformation;
import com.calvofen.sdk.services.telemetry.device.DeviceStats;
import com.calvofen.sdk.services.telemetry.device.HardwareInfo;
import com.calvofen.sdk.services.telemetry.device.MediaDevicesInfo;
import com.calvofen.sdk.services.telemetry.promises.DvcLogPromise;
import com.calvofen.sdk.services.telemetry.promises.StateDumpPromise;
import com.calvofen.sdk.services.telemetry.promises.TelemetryDeviceInfoPromise;
import com.calvofen.sdk.services.telemetry.promises.TelemetryStatsBatchPromise;
import com.calvofen.sdk.services.telemetry.promises.TelemetryStatsPromise;
import com.calvofen.sdk.services.telemetry.rest.TelemetryConfiguration;
import com.calvofen.sdk.services.telemetry.rest.TelemetryConfigurationDevice;
import com.calvofen.sdk.services.telemetry.rest.TelemetryConfigurationEvents;
import com.calvofen.sdk.services.telemetry.rest.TelemetryConfigurationRts;
import com.calvofen.sdk.telemetry.MetricsHolder;
import com.calvofen.sdk.telemetry.TelemetryStats;
import com.calvofen.sdk.telemetry.UserAction;
import com.calvofen.sdk.telemetry.UserActionType;
import com.calvofen.sdk.utils.DeprecatedSince;
import com.calvofen.sdk.utils.Map;
import com.calvofen.sdk.utils.Opt;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class TelemetryService extends AbstractCalvofenService {

    private final CalvofenLogger logger = new CalvofenLogger(getClass().getSimpleName());


    /**
     * Registered on the event bus by the constructor; both handlers run on the main thread, the
     * same thread that runs the Handler's tick and ttl runnables.
     */
    public class WaitForConference {
        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onEvent(SocketStateChangeCommsEvent event) {
            // Only a CONNECTED transition reloads; configuration() hands back the cached value
            // while it is still fresh, so a reconnect does not always reach the network.
            if (event.getState() == WebSocketState.CONNECTED) {
                //let's try to reload the configuration
                configuration().then(conf -> {
                    logger.d("configuration reloaded " + conf);
                })
                        .error(throwable -> logger.e("Configuration loading issue", throwable));
            }
        }

        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onEvent(ConferenceStatusUpdatedEvent event) {
            // States before joining leave telemetry untouched, JOINED starts it, and any other
            // state stops it with the conference id so pending samples are flushed.
            switch (event.state) {
                case CREATING:
                case CREATED:
                case JOINING:
                    break;
                case JOINED:
                    start();
                    break;
                default:
                    stop(Opt.of(event.conference).then(Conference::getId).orNull());
                    break;
            }
        }
    }

    /**
     * Component name to version, handed to DeviceInformation; both register methods skip existing
     * keys, so the first version registered for a name is kept.
     */
    private final ConcurrentHashMap<String, String> components = new ConcurrentHashMap<>();

    private final TelemetryConfigurationLoader concurrentConfigurationLoader = new TelemetryConfigurationLoader();

    /**
     * Main-looper Handler that posts tick and ttl; it is non-null exactly while telemetry runs,
     * being set in start and cleared in stop.
     */
    private Handler runnable;

    private TelemetryUserActionAggregator telemetryAggregator;
    private TelemetryConfiguration configuration;
    private TelemetryState state = TelemetryState.STOPPED;
    private TelemetryTickState tickState = TelemetryTickState.AGGREGATE;

    /**
     * Ticks left before the next flush; reset to batch() at start and after each flush.
     */
    private int nextPublishIn;

    /**
     * Samples taken since the last flush; flush hands this list to the upload and replaces it, so
     * new samples never go into a list being uploaded.
     */
    private List<TelemetryStats> tempStats = new ArrayList<>();

    /**
     * Limits device information to one upload per start; reset on stop and on upload failure so a
     * later attempt can send it again.
     */
    private boolean device_information_sent;

    private MediaDevicesInfo mediaDevicesInfo = null;
    private MediaDevice currentMediaDevice = null;
    public static boolean dolbyVoiceDebug = true;

    /**
     * Metrics of the previous sample, passed to the next TelemetryStats; cleared on stop so a new
     * session does not pair its first sample with an old one.
     */
    private MetricsHolder previousWebrtcMetrics = null;

    private final WaitForConference waitForConference = new WaitForConference();

    /**
     * The SDK and media components are registered here, before any caller can, so their versions
     * take precedence over later registrations of the same names.
     */
    public TelemetryService(SdkEnvironmentHolder sdkEnvironmentHolder) {
        super(sdkEnvironmentHolder);
        getEventBus().register(waitForConference);
        registerInternalComponent(SdkComponent.SDK.componentName, "3.11.0");
        registerInternalComponent(SdkComponent.MEDIA.componentName, "3.11.0");
        telemetryAggregator = new TelemetryUserActionAggregator(logger);
    }

    /**
     * Builds the description inside the promise from HardwareInfo on the context and the live
     * components map, then resolves it.
     */
    public Promise<DeviceInformation> deviceInformation() {
        return new Promise<>(oSolver -> {
            HardwareInfo hardwareInfo = new HardwareInfo(context);
            DeviceInformation deviceInformation = new DeviceInformation(hardwareInfo, true, components);
            oSolver.resolve(deviceInformation);
        });
    }

    /**
     * One sampling step, run every samplingFreq() ms. With defaults (batch 3, 10 s) nextPublishIn
     * starts at 3; ticks at 10, 20 and 30 s bring it to 2, 1 and 0, and the third tick switches to
     * POST, resets the count to 3 and uploads up to three samples.
     */
    private final Runnable tick = () -> {
        try {
            // With no conference the id falls back to an empty string; with no session the
            // participant id is null.
            String conferenceId = Opt.of(CalvofenSDK.conference())
                    .then(ConferenceService::getConferenceId).or("");

            String participantId = Opt.of(CalvofenSDK.session())
                    .then(SessionService::getParticipantId).orNull();

            nextPublishIn--;
            HashMap metrics = Opt.of(CalvofenSDK.localStats())
                    .then(LocalStatsService::getTelemetryMetrics).or(new HashMap<>());
            JSONObject dvc_media = Opt.of(CalvofenSDK.localStats())
                    .then(LocalStatsService::getDvcTelemetryMetrics).orNull();
            // A sample is kept only when metrics were returned; an empty map still uses up a tick
            // of the countdown.
            if (metrics.size() > 0) {
                HashMap<DvcAlarm, DvcSeverity> alarms = CalvofenSDK.conference().getAlarmsStatus();
                JsonObject jsonObject = mediaDevicesInfo.getDevicesInfo(currentMediaDevice);
                TelemetryStats stats = new TelemetryStats(conferenceId, participantId, metrics, previousWebrtcMetrics, System.currentTimeMillis(), dvc_media, jsonObject, alarms);
                tempStats.add(stats);
                previousWebrtcMetrics = stats.getWebrtcMetricsHolder();
            }

            //if we have reached the time
            if (nextPublishIn <= 0) {
                tickState = TelemetryTickState.POST;
                nextPublishIn = batch();
                flush(conferenceId);
            } else
                tickState = TelemetryTickState.AGGREGATE;

            // Lets listeners know whether this tick only aggregated or also posted.
            getEventBus().post(new TelemetryTickUpdated(tickState));

            //always recall the runnable once again
            repost();
        } catch (Exception e) {
            // Errors are printed and swallowed so they do not propagate out of the main looper.
            e.printStackTrace();
        }
    };

    /**
     * Each time the audio device list changes, remembers the device whose connection state is
     * CONNECTED, which the tick then describes in its samples.
     */
    private SoundManager.Call<List<MediaDevice>> mediaCurrentDeviceCallback = mediaDevices -> currentMediaDevice = Map.find(mediaDevices, it -> ConnectionState.CONNECTED == it.connectionState());

    /**
     * Posted by postForConfigurationInvalidation; once the configuration needs a refresh it is
     * refetched and stored, which posts this check again.
     */
    private final Runnable ttl = () -> {
        if (null != configuration && configuration.needRefresh()) {
            configuration().then(this::setConfigurationAfterRetrieval).error(Throwable::printStackTrace);
        }
    };

    @DeprecatedSince("3.8")
    @Deprecated
    public void registerEnvironment(final SdkEnvironment environment, final String version) {
        // Null arguments and any environment other than the three listed are ignored.
        if (null == environment || null == version) return;
        String component = null;
        switch (environment) {
            case UXKIT:
                component = "android-uxkit";
                break;
            case CORDOVA:
                component = "android-cordova";
                break;
            case REACT_NATIVE:
                component = "react-native-sdk";
                break;
            default:
                return;
        }

        // Goes through the public registerComponent, so a name already registered keeps its first
        // version.
        registerComponent(component, version);
    }

    @Deprecated
    @DeprecatedSince("3.8")
    public static void register(final SdkEnvironment environment, final String version) {
        // Static shortcut that forwards to the SDK's telemetry service instance.
        CalvofenSDK.telemetry().registerEnvironment(environment, version);
    }

    /**
     * Returns the cached configuration while it needs no refresh; otherwise loads one through the
     * loader. A non-null result replaces the cache, the media device is told of every result
     * including null, and a load failure rejects the promise without touching the cache.
     */
    Promise<TelemetryConfiguration> configuration() {
        if (null != configuration && !configuration.needRefresh()) {
            return Promise.resolve(configuration);
        }

        return new Promise<>(configurationSolver ->
                concurrentConfigurationLoader.loadConfiguration(
                        CalvofenSDK.conference(),
                        CalvofenSDK.mediaDevice(),
                        getWebService(IRestApiTelemetry.class),
                        null,
                        getEventBus()
                )
                        .then(configuration1 -> {
                            if (null != configuration1) this.configuration = configuration1;
                            CalvofenSDK.mediaDevice().onCheckForInitialTelemetryConfiguration(configuration1);

                            configurationSolver.resolve(configuration1);
                        })
                        .error(configurationSolver::reject)
        );
    }

    private void trySendDeviceInformation() {
        try {
            if (!device_information_sent) {
                device_information_sent = true;
                // The flag is set before the asynchronous chain starts, so repeated calls do not
                // queue a second upload; the first then returns the upload promise that the
                // following then waits on.
                deviceInformation().then((ThenPromise<DeviceInformation, Object>) information -> {
                    DeviceStats deviceStats = new DeviceStats(CalvofenSDK.session().getParticipantId(),
                            information, System.currentTimeMillis());

                    return new TelemetryDeviceInfoPromise(CalvofenSDK.conference(),
                            CalvofenSDK.mediaDevice(),
                            getWebService(IRestApiTelemetry.class),
                            null, getEventBus(), deviceStats).createPromise();
                }).then(answer -> {
                    logger.d("call: device information sent");
                }).error(throwable -> {
                    device_information_sent = false;
                    throwable.printStackTrace();
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Uploads a zipped state-dump file for the conference in info, through a web service bound to
     * that conference information, and resolves with the server's answer.
     */
    Promise<TelemetryAnswer<Boolean>> uploadStateDump(ConferenceInformation info, ZippedStateDump zippedStateDump, File file) {
        return new StateDumpPromise(CalvofenSDK.conference(),
                CalvofenSDK.mediaDevice(),
                getWebService(IRestApiTelemetry.class, info),
                info, getEventBus(), new StateDumpPromise.StateDumpInfo(file,
                info.getConference().getId(),
                zippedStateDump.componentName()
        )).createPromise();
    }

    /**
     * Uploads a log file for the conference in info in the same way as the state dump.
     */
    Promise<Boolean> uploadDvcLog(ConferenceInformation info, File file) {
        return new DvcLogPromise(CalvofenSDK.conference(),
                CalvofenSDK.mediaDevice(),
                getWebService(IRestApiTelemetry.class, info),
                info, getEventBus(), file, info.getConference().getId()
        ).createPromise();
    }

    /**
     * Uploads a single sample; the conference information is looked up from the id.
     */
    private Promise<TelemetryAnswer<Boolean>> upload(String conferenceId, TelemetryStats stats) {
        return new TelemetryStatsPromise(CalvofenSDK.conference(),
                CalvofenSDK.mediaDevice(),
                getWebService(IRestApiTelemetry.class),
                CalvofenSDK.conference().getConferenceInformation(conferenceId),
                getEventBus(), stats).createPromise();
    }

    /**
     * Uploads a whole batch in one request; this is the overload flush uses.
     */
    private Promise<TelemetryAnswer<Boolean>> upload(String conferenceId, final List<TelemetryStats> stats) {
        return new TelemetryStatsBatchPromise(CalvofenSDK.conference(),
                CalvofenSDK.mediaDevice(),
                getWebService(IRestApiTelemetry.class),
                CalvofenSDK.conference().getConferenceInformation(conferenceId),
                getEventBus(), stats).createPromise();
    }

    /**
     * Ticks per upload, taken from the configuration, or 3 when none is loaded.
     */
    private int batch() {
        return Opt.of(configuration).then(TelemetryConfiguration::batch).or(3);
    }

    /**
     * Tick interval in milliseconds: samplingFreqSec from the configuration, or 10 s when none is
     * loaded, so 10 * 1000 = 10000.
     */
    private int samplingFreq() {
        return Opt.of(configuration).then(TelemetryConfiguration::samplingFreqSec).or(10) * 1000;
    }

    private void flush(String conferenceId) {
        if (null == tempStats) tempStats = new ArrayList<>();

        if (!tempStats.isEmpty()) {
            upload(conferenceId, tempStats)
                    .then(answer -> {
                        logger.d("uploaded stats " + answer);
                    })
                    .error(Throwable::printStackTrace);
            // Upload failures are only printed, so samples in a failed batch are not retried.
            tempStats = new ArrayList<>();
        }
    }

    /**
     * Runs at every start. On API 33 and above the PackageInfoFlags overload of getPackageInfo is
     * used instead of the int-flag one. The APP entry reads "<application name>-<versionName>"; a
     * failure to read package information skips only that entry.
     */
    private void registerInternalComponents() {
        final ApplicationInfo appInfo = context.getApplicationInfo();
        if (null != appInfo) {
            try {
                String versionName = "undefined";
                if (Build.VERSION.SDK_INT < 33) {
                    versionName = context.getPackageManager().getPackageInfo(appInfo.packageName, 0).versionName;
                } else
                    versionName = context.getPackageManager().getPackageInfo(appInfo.packageName, PackageManager.PackageInfoFlags.of(0)).versionName;
                registerInternalComponent(SdkComponent.APP.componentName, appInfo.name + "-" + versionName);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        registerInternalComponent(SdkComponent.CAC.componentName, CalvofenSDK.mediaDevice().getCacVersion());
        registerInternalComponent(SdkComponent.CACDB.componentName, CalvofenSDK.mediaDevice().getCacDatabaseVersion());
    }

    /**
     * Unlike registerComponent this accepts names from SdkComponent; nulls and names already
     * present are ignored.
     */
    private void registerInternalComponent(String componentName, String componentVersion) {
        if (null != componentName && null != componentVersion && !components.containsKey(componentName)) {
            components.put(componentName, componentVersion);
        }
    }

    private synchronized void start() {
        registerInternalComponents();
        // Telemetry is already running, for example after a second JOINED event; only the
        // component registration above is repeated.
        if (runnable != null) return;
        device_information_sent = false;
        CalvofenSDK.audio().currentMediaDevice()
                .then((result, solver) -> currentMediaDevice = result)
                .error(throwable -> {
                    currentMediaDevice = null;
                    throwable.printStackTrace();
                });
        CalvofenSDK.audio().registerUpdateDevices(mediaCurrentDeviceCallback);
        mediaDevicesInfo = new MediaDevicesInfo(CalvofenSDK.mediaDevice().getCameraContext(), CalvofenSDK.mediaDevice().getVideoCapturerProvider(MediaStreamType.Camera));

        // Conference id and RTS-listener flag are captured at join time for use in the
        // asynchronous callbacks below.
        final String conferenceId = Opt.of(CalvofenSDK.conference().getConferenceId()).orNull();

        final boolean isRts = Opt.of(CalvofenSDK.conference().getCurrentConferenceInformation()).then(ConferenceInformation::isRtsListener).or(false);

        setState(TelemetryState.STARTING);

        // Created before configuration() so that setConfigurationAfterRetrieval can post the ttl
        // check on it.
        runnable = new Handler(Looper.getMainLooper());

        final Handler finalRunnable = runnable;

        configuration()
                .then(configuration -> {
                    // A null configuration goes to the error branch, which stops telemetry.
                    if (null == configuration) throw new IllegalStateException("Couldn't load");
                    logger.d("start: configuration := " + configuration);
                    setConfigurationAfterRetrieval(configuration);

                    // Handling of `device` configuration item
                    if (Opt.of(configuration.getDevice())
                            .then(TelemetryConfigurationDevice::isEnabled)
                            .or(false)) {
                        trySendDeviceInformation();
                    }
                    // Handling of `event` configuration item
                    if (Opt.of(configuration.getEvents())
                            .then(TelemetryConfigurationEvents::isEnabled)
                            .or(false)) {

                        tryConfiguringEventsAggregator(configuration.getEvents(), conferenceId);
                    }

                    // Handling of `rts` & `webrtcEnabled` configuration items
                    final boolean sendWebrtc = isRts
                            ? Opt.of(configuration.getRts())
                                .then(TelemetryConfigurationRts::isEnabled)
                                .or(false)
                            : configuration.webrtcEnabled()
                    ;
                    if (sendWebrtc) {
                        nextPublishIn = batch();
                        setState(TelemetryState.STARTED);
                        // Removing any pending tick before posting keeps a single tick chain.
                        finalRunnable.removeCallbacks(tick);
                        finalRunnable.postDelayed(tick, samplingFreq());
                    }
                })
                .error(e -> stop(conferenceId));
    }

    /**
     * Needs a participant id, the telemetry web service and a conference id; if any is missing no
     * events are aggregated, and only the last two cases are logged.
     */
    private void tryConfiguringEventsAggregator(TelemetryConfigurationEvents eventsConfig, String conferenceId) {
        String participantId = Opt.of(getSDKService(SessionService.class))
                .then(SessionService::getParticipantId).orNull();
        if (null == participantId) return;

        IRestApiTelemetry api = getWebService(IRestApiTelemetry.class);
        if (null == api || null == conferenceId) {
            logger.e("The api or conference are invalid");
            return;
        }

        if (null != telemetryAggregator) {
            telemetryAggregator.start(api, conferenceId, participantId, eventsConfig.getFlushSec());
        }
    }

    /**
     * A null configuration keeps the previous one and leaves the ttl schedule as it was.
     */
    private void setConfigurationAfterRetrieval(final TelemetryConfiguration tc) {
        if (null != tc) {
            this.configuration = tc;
            postForConfigurationInvalidation();
        }
    }

    private void postForConfigurationInvalidation() {
        // Only one ttl check stays pending. With a ttl of 300 s the check runs after (300 + 10) *
        // 1000 = 310000 ms.
        runnable.removeCallbacks(ttl);
        if (null != configuration)
            runnable.postDelayed(ttl, (configuration.getTtl() + 10L) * 1000L); // + 10 as a small delay margin before removing the item from the cache
    }

    /**
     * The aggregator is stopped even when telemetry was not running; everything else runs only
     * while the Handler exists, and pending samples are flushed last.
     */
    private synchronized void stop(String conferenceId) {
        if (null != telemetryAggregator) {
            telemetryAggregator.stop();
        }

        if (runnable == null) return;

        previousWebrtcMetrics = null;
        mediaDevicesInfo = null;
        CalvofenSDK.audio().unregisterUpdateDevices(mediaCurrentDeviceCallback);
        currentMediaDevice = null;
        device_information_sent = false;

        setState(TelemetryState.STOPPED);

        runnable.removeCallbacks(tick);
        runnable = null;

        // Without a conference id, pending samples stay in tempStats until the next flush.
        if (null != conferenceId) {
            flush(conferenceId);
        }
    }

    private void repost() {
        try {
            // Reschedules only while a configuration exists and telemetry runs; stop clears the
            // Handler, which ends the chain.
            if (null != configuration && null != runnable) {
                runnable.postDelayed(tick, samplingFreq());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Every state change is also broadcast on the event bus.
     */
    private void setState(TelemetryState state) {
        this.state = state;
        getEventBus().post(new TelemetryStateUpdated(state));
    }

    public void registerComponent(String componentName, String componentVersion) {
        // Public registration also rejects names listed in SdkComponent, besides nulls and names
        // already present.
        if (null != componentName && null != componentVersion && !SdkComponent.contains(componentName) && !components.containsKey(componentName)) {
            components.put(componentName, componentVersion);
        }
    }

    /**
     * Wraps the single component in a one-element list; List.of throws NullPointerException for a
     * null component.
     */
    public <T> void post(String value, UserActionType event_type, String provider, String user_id,
                         T component, String component_type_override) {
        post(new UserAction(
                value,
                event_type,
                component_type_override,
                provider,
                user_id,
                List.of(component)
        ));
    }

    /**
     * Events are dropped when there is no aggregator; otherwise the aggregator receives each one.
     */
    public <T> void post(final UserAction<T> event) {
        if (null != telemetryAggregator) {
            telemetryAggregator.pushEvent(event);
        }
    }

    TelemetryConfiguration getConfiguration() {
        return configuration;
    }

    public TelemetryState getState() {
        return state;
    }

    public TelemetryTickState getTickState() {
        return tickState;
    }
}
