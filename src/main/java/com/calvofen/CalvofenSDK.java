package com.calvofen;

import android.content.Context;

import com.calvofen.sdk.authent.token.RefreshTokenCallback;
import com.calvofen.sdk.logger.LogLevel;
import com.calvofen.sdk.logger.CalvofenLogger;
import com.calvofen.sdk.services.AbstractCalvofenSDK;
import com.calvofen.sdk.services.AudioService;
import com.calvofen.sdk.services.ChatService;
import com.calvofen.sdk.services.CommandService;
import com.calvofen.sdk.services.ConferenceService;
import com.calvofen.sdk.services.FilePresentationService;
import com.calvofen.sdk.services.LocalStatsService;
import com.calvofen.sdk.services.MediaDeviceService;
import com.calvofen.sdk.services.NotificationService;
import com.calvofen.sdk.services.RecordingService;
import com.calvofen.sdk.services.ScreenShareService;
import com.calvofen.sdk.services.SensorsService;
import com.calvofen.sdk.services.SessionService;
import com.calvofen.sdk.services.TelemetryService;
import com.calvofen.sdk.services.VideoPresentationService;
import com.calvofen.sdk.services.VideoService;
import com.calvofen.sdk.utils.AbstractCalvofenEnvironmentHolder;
import com.calvofen.sdk.utils.DeprecatedSince;
import com.calvofen.sdk.utils.CalvofenEnvironmentHolder;

/**
 * Process-wide entry point. Every static accessor below forwards to the one instance created by
 * setApplication or setEnvironment.
 */
public final class CalvofenSDK extends AbstractCalvofenSDK {
    /**
     * Stays null until setApplication or setEnvironment runs. Accessors dereference it, so calling
     * them earlier throws NullPointerException.
     */
    private static CalvofenSDK CurrentInstance;

    private static final CalvofenLogger Logger = new CalvofenLogger("ScreenShareService");

    private CalvofenSDK(Context context, AbstractCalvofenEnvironmentHolder holder) {
        super(context, holder);
    }

    public static void setApplication(Context context) {
        // The first call wins: later calls are ignored even with a different context, and the
        // original instance is kept.
        if (null != CurrentInstance) return;
        CalvofenEnvironmentHolder holder = new CalvofenEnvironmentHolder(context);
        CurrentInstance = new CalvofenSDK(context, holder);
    }

    public static void setEnvironment(Context context, AbstractCalvofenEnvironmentHolder holder) {
        // Follows the same first-call-wins rule as setApplication. If an instance already exists,
        // the supplied holder is dropped.
        if (null != CurrentInstance) return;

        CurrentInstance = new CalvofenSDK(context, holder);
    }

    /**
     * @param consumerKey unique application id
     * @param consumerSecret unique application secret
     * */
    @DeprecatedSince(value = "3.6")
    @Deprecated
    public static synchronized void initialize(String consumerKey, String consumerSecret) {
        // The method is synchronized, so the initialized check and internalInitialize run as one
        // step. A repeated call only logs.
        if (!instance().isInitialized()) {
            instance().internalInitialize(consumerKey, consumerSecret, null, null);
        } else {
            Logger.d("initialize: Instance already started !");
        }
    }

    /**
     * Token-based setup passes null key and secret. Like the other overload, it needs
     * setApplication or setEnvironment to have run first.
     */
    public static synchronized void initialize(String refreshToken, RefreshTokenCallback refreshTokenCallback) {
        if (!instance().isInitialized()) {
            instance().internalInitialize(null, null, refreshToken, refreshTokenCallback);
        } else {
            Logger.d("initialize: Instance already started !");
        }
    }

    /**
     * Define the level of details that will appears in your logcats from the calvofen SDK
     *
     * @param level the level necessary
     */
    public static void setLogLevel(LogLevel level) {
        instance().getAndroidLogger().setLogLevel(level);
    }

    /**
     * Return the current chat service instance
     *
     * @return the chat service
     */
    public static ChatService chat() {
        return instance().getServiceForKlass(ChatService.class);
    }

    /**
     * Return the current conference service instance
     *
     * @return the conference service
     */
    public static ConferenceService conference() {
        return instance().getServiceForKlass(ConferenceService.class);
    }

    /**
     * Return the media device instance
     *
     * @return the media device service
     */
    public static MediaDeviceService mediaDevice() {
        return instance().getServiceForKlass(MediaDeviceService.class);
    }

    /**
     * Return the current screen share instance
     *
     * @return the screen share service
     */
    public static ScreenShareService screenShare() {
        return instance().getServiceForKlass(ScreenShareService.class);
    }

    /**
     * Return the current session service instance
     *
     * @return the session service
     */
    public static SessionService session() {
        return instance().getServiceForKlass(SessionService.class);
    }

    /**
     * Return the current file presentation service instance
     *
     * @return the file presentation service
     */
    public static FilePresentationService filePresentation() {
        return instance().getServiceForKlass(FilePresentationService.class);
    }

    /**
     * Return the current video presentation service instance
     *
     * @return the video presentation service
     */
    public static VideoPresentationService videoPresentation() {
        return instance().getServiceForKlass(VideoPresentationService.class);
    }

    /**
     * Return the current audio service instance
     *
     * @return the audio service
     */
    public static AudioService audio() {
        return instance().getServiceForKlass(AudioService.class);
    }

    /**
     * Return the current video service instance
     *
     * @return the video service
     */
    public static VideoService video() {
        return instance().getServiceForKlass(VideoService.class);
    }

    /**
     * Return the current recording service instance
     *
     * @return the recording service
     */
    public static RecordingService recording() {
        return instance().getServiceForKlass(RecordingService.class);
    }

    /**
     * Return the current command service instance
     *
     * @return the command service
     */
    public static CommandService command() {
        return instance().getServiceForKlass(CommandService.class);
    }

    /**
     * Return the localstats service instance
     *
     * @return the localstats service
     */
    public static LocalStatsService localStats() {
        return instance().getServiceForKlass(LocalStatsService.class);
    }

    /**
     * Return the current notification instance
     *
     * @return the notification service
     */
    public static NotificationService notification() {
        return instance().getServiceForKlass(NotificationService.class);
    }

    /**
     * Return the current telemetry service instance
     *
     * @return the telemetry service
     */
    public static TelemetryService telemetry() {
        return instance().getServiceForKlass(TelemetryService.class);
    }

    /**
     * Return the current sensors service instance
     *
     * @return the sensors service
     */
    public static SensorsService sensors() {
        return instance().getServiceForKlass(SensorsService.class);
    }

    /**
     * Change the region with this
     */
    @DeprecatedSince(value = "3.6")
    @Deprecated
    public static void region(String region) {
        instance().setRegion(region);
    }

    /**
     * Add a Calvofen SDK component version to the telemetry service.
     */
    public static void registerComponentVersion(String name, String version) {
        // Goes through telemetry(), so an instance must already exist.
        telemetry().registerComponent(name, version);
    }

    /**
     * @return the common instance for Calvofen SDK
     */
    public static CalvofenSDK instance() {
        // Returns null before setup, because nothing is created lazily here.
        return CurrentInstance;
    }
}
