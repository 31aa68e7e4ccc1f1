package com.zalsalin.voice.devicemanagement.devices;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothHeadset;
import android.content.Context;
import android.media.AudioFormat;
import android.util.Log;

import com.zalsalin.voice.devicemanagement.NLog;
import com.zalsalin.voice.devicemanagement.common.BluetoothHeadsetConnectionState;
import com.zalsalin.voice.devicemanagement.common.BluetoothScoAudioState;
import com.zalsalin.voice.devicemanagement.common.MediaRouteFallbackToDefault;
import com.zalsalin.voice.devicemanagement.common.Observable;
import com.zalsalin.voice.devicemanagement.common.Observer;
import com.zalsalin.voice.devicemanagement.common.OsAudioManagerHelperBase;
import com.zalsalin.voice.devicemanagement.common.OsBluetoothHelperBase;
import com.zalsalin.voice.devicemanagement.common.OsPermissionHelper;
import com.zalsalin.voice.devicemanagement.common.OsUsbDevice;
import com.zalsalin.voice.devicemanagement.common.WiredHeadsetPlugState;
import com.zalsalin.voice.devicemanagement.utils.Task;
import com.zalsalin.voice.devicemanagement.utils.Utils;

import java.util.List;
import java.util.Objects;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * The class provides a base implementation for audio devices manager that informs listeners about changes in the set
 * of available audio devices that can be set as either audio input or output, such as headset, microphone, loudspeakers
 * etc. The manager receives various callbacks from Android OS and APIs to identify available audio devices and
 * update its internal state.
 *
 * <p>
 *     The class also allows selecting and switching the current audio route, i.e. audio input and output, and to resume
 *     and pause audio devices as needed.
 *
 * <p>
 *     The class can also be configured so that an external component manages the actual audio route.
 *
 * @see AudioDeviceInfo
 */
public class AudioDevicesManagerBase extends Observable<List<AudioDeviceInfo>>  {
    /**
     * Default implementation of the fallback audio device is set by the SDK
     */
    protected final static int FALLBACK_DEVICE_DEFAULT = 0;

    /**
     * Fallback audio device is the built-in earpiece device
     */
    protected final static int FALLBACK_DEVICE_EARPIECE = 1;

    /**
     * Fallback audio device is the built-in speakerphone device
     */
    protected final static int FALLBACK_DEVICE_SPEAKERPHONE = 2;

    /** Audio route switch is done successfully */
    public final static int AUDIO_ROUTE_APPLIED = 0;

    /** Audio route switch is not applied */
    public final static int AUDIO_ROUTE_NOT_APPLIED = -1;

    /** Audio route is not able to be applied */
    public final static int FAILED_TO_APPLY_AUDIO_ROUTE = -2;

    protected final static int UNKNOWN_DEVICE_ID = 0;

    private final static String TAG = "AudioDevicesManagerBase";

    protected final Context mContext;
    protected final NLog mLog;
    protected final Object mToken = new Object();
    protected final Object mMutex = new Object();
    /**
     * The executor to execute all internal tasks
     */
    protected final ScheduledExecutorService mExecutor;
    /**
     * The system audio manager
     */
    private final OsAudioManagerHelperBase mOsAudioManagerHelperBase;
    /**
     * The device manager for Bluetooth adapter and devices
     */
    private final OsBluetoothHelperBase mOsBluetoothHelperBase;

    /**
     * Flag to prevent late callbacks being called in the audio devices manager context
     */
    protected volatile boolean mDestroyed = false;

    /**
     * Scheduled task to monitor audio route changes in the OS
     */
    protected ScheduledFuture mMonitorAudioRouteTask;

    protected volatile AudioDeviceInfo mBuiltInEarpieceDevice;
    protected volatile AudioDeviceInfo mBuiltInSpeakerDevice;

    protected volatile AudioDeviceInfo mWiredHeadsetDevice;
    protected volatile AudioDeviceInfo mWiredHeadphonesDevice;
    protected volatile AudioDeviceInfo mBluetoothHeadsetDevice;
    protected volatile BluetoothHeadset mBluetoothHeadsetProfile;

    protected volatile AudioDeviceInfo mUsbDevice;

    // List of available devices
    protected volatile List<AudioDeviceInfo> mLastDeviceList = Utils.emptyList();
    // current audio route
    protected AudioDeviceInfo mCurrentAudioRoute = null;
    // when set, the actual audio route is left to an external component
    protected boolean m_external_device_change_mode;
    /**
     * The fallback device type used by media route
     */
    protected int mFallbackDevice = FALLBACK_DEVICE_DEFAULT;

    // Pause state per direction
    protected boolean mInputPaused = true;
    protected boolean mOutputPaused = true;

    protected MediaRouteFallbackToDefault mMediaRouteFallback;

    private  static final long CHECK_AUDIO_ROUTE_TASK_INIT_DELAY_MILLIS = 500;
    private  static final long CHECK_AUDIO_ROUTE_TASK_INTERVAL_MILLIS = 500;

    /** The helper to handle permissions needed by the SDK */
    protected final OsPermissionHelper mOsPermissionHelper;

    public AudioDevicesManagerBase(
            Context context,
            NLog log,
            OsAudioManagerHelperBase osAudioManagerHelper,
            OsBluetoothHelperBase osBluetoothHelper,
            boolean  external_device_change_mode,
            ScheduledExecutorService executor) {
        mContext = Objects.requireNonNull(context);
        mLog = Objects.requireNonNull(log);
        mOsAudioManagerHelperBase = Objects.requireNonNull(osAudioManagerHelper);
        mOsBluetoothHelperBase = Objects.requireNonNull(osBluetoothHelper);
        m_external_device_change_mode =  external_device_change_mode;
        mExecutor = Objects.requireNonNull(executor);
        mOsPermissionHelper = new OsPermissionHelper(context);
    }

    public int getNativeSampleRate() {
        return mOsAudioManagerHelperBase.getNativeSampleRate();
    }

    @Override
    public synchronized void addObserver(Object key, Observer<List<AudioDeviceInfo>> observer) {
        // Observers added after destroy() are dropped, because removeAllObservers() has already
        // run.
        if (mDestroyed) {
            return ; // Ignore any request after destroy
        }

        super.addObserver(key, observer);
    }

    @Override
    public void removeObserver(Object key) {
        super.removeObserver(key);
    }

    protected synchronized void startObserving() {
        // SCO audio state is observed only when Bluetooth exists and SCO is usable outside calls.
        if (mOsBluetoothHelperBase.isSupported() && mOsBluetoothHelperBase.isBluetoothScoAvailableOffCall() ) {
            mOsBluetoothHelperBase.observeBluetoothScoAudioState(mToken, this::onBluetoothScoAudioStateChanged, mExecutor);
        }

        mOsAudioManagerHelperBase.observerSpeakerphoneState(mToken, mExecutor);
        mMediaRouteFallback = new MediaRouteFallbackToDefault(mContext, mLog);
        // scheduleWithFixedDelay waits 500 ms after each run ends, so slow runs never overlap.
        mMonitorAudioRouteTask = mExecutor.scheduleWithFixedDelay(Task.create("AudioDevicesManagerBase.monitorAudioRouteChanges()", this::monitorAudioRouteChanges),
                CHECK_AUDIO_ROUTE_TASK_INIT_DELAY_MILLIS, CHECK_AUDIO_ROUTE_TASK_INTERVAL_MILLIS, TimeUnit.MILLISECONDS);
        mLog.i(TAG, "Start monitoring system audio route. interval=" + CHECK_AUDIO_ROUTE_TASK_INTERVAL_MILLIS + "[ms]");
    }

    protected synchronized void stopObserving() {
        mMediaRouteFallback.stopObserving();
        mOsBluetoothHelperBase.stopObserve(mToken);
        mOsAudioManagerHelperBase.stopObserve(mToken);
        // Cancelling with interrupt set to true may interrupt a tick that is in progress.
        mMonitorAudioRouteTask.cancel(true);
        mLog.i(TAG, "Stop monitoring system audio route");
    }



    protected synchronized void destroy() {
        // The flag is set first so that callbacks and monitor ticks already queued return early.
        // The monitor task is not cancelled here.
        mDestroyed = true;
        mLog.i(TAG, "Destroying");
        super.removeAllObservers();
        // In external mode the OS route belongs to the other component and is left untouched on
        // destroy.
        if (!m_external_device_change_mode) {
            mOsBluetoothHelperBase.setBluetoothScoAudioConnected(false);
            setActualRoute(null);
        }
        mLastDeviceList = Utils.emptyList();
    }

    /**
     * Builds and returns a deep copy of the ordered list of available audio devices
     *
     * @return a non null list containing the {@link AudioDeviceInfo} objects of available devices
     */
    protected List<AudioDeviceInfo> getDevices() {
        synchronized (mMutex) {
            // The null check covers Utils.deepCopy() returning null. Callers always receive a
            // list.
            List<AudioDeviceInfo> list = Utils.deepCopy(mLastDeviceList);
            if (list == null) {
                list = Utils.emptyList();
            }
            return list;
        }
    }

    /**
     * Sets the current audio route and notifies listeners about the changes.
     *
     * <p>
     *      This operation might be ignored if audio is paused, then the new audio route will be applied when
     *      audio resumes.
     *
     * @param newAudioRouteDevice the type of the new audio route device
     * @param preRoutAction the callback that is called before the route set
     * @param postRoutAction the callback that is called after the route set
     * @return the result of operation, e.g. AUDIO_ROUTE_APPLIED, AUDIO_ROUTE_NOT_APPLIED or FAILED_TO_APPLY_AUDIO_ROUTE.
     */
    protected int setAudioRoute(int newAudioRouteDevice, Runnable preRoutAction, Runnable postRoutAction) {
        // The first check is taken without the lock and is cheap. It is repeated under mMutex
        // because destroy() can run in between.
        if (mDestroyed) {
            return AUDIO_ROUTE_NOT_APPLIED;
        }

        List<AudioDeviceInfo> list;
        synchronized (mMutex) {
            if (mDestroyed) {
                return AUDIO_ROUTE_NOT_APPLIED;
            }

            final AudioDeviceInfo deviceToSet = findDeviceByType(newAudioRouteDevice);
            if (deviceToSet == null) {
                return AUDIO_ROUTE_NOT_APPLIED;
            }

            // Audio counts as paused only when both input and output are paused. With one
            // direction running, the route is pushed to the OS right away.
            if (!isPaused()) {
                // While running, the comparison is against the route the OS reports, not
                // mCurrentAudioRoute. A route changed behind the manager's back can therefore be
                // re-applied.
                if (findCurrentAudioRoute().equals(deviceToSet)) {
                    Log.i(TAG, "Audio route already set: " + deviceToSet);
                    return AUDIO_ROUTE_NOT_APPLIED;
                }

                mLog.i(TAG, "Audio resumed - set audio route to " + deviceToSet);
                if (preRoutAction != null) {
                    preRoutAction.run();
                }
                // In external mode this still drives the OS route. Only pause, resume and destroy
                // skip setActualRoute().
                setActualRoute(deviceToSet);
                // mCurrentAudioRoute and the active flags are updated only after the OS call.
                // preRoutAction therefore still sees the old route.
                mCurrentAudioRoute = deviceToSet;
                setActiveDevice(deviceToSet.type());
            } else {
                // While paused, only the remembered route is compared, because the OS route was
                // released on pause. mCurrentAudioRoute may be null before the first route is set.
                if (mCurrentAudioRoute != null && mCurrentAudioRoute.equals(deviceToSet)) {
                    Log.i(TAG, "Audio route already set: " + deviceToSet);
                    return AUDIO_ROUTE_NOT_APPLIED;
                }

                mLog.i(TAG, "Audio paused - audio route " + deviceToSet + " will be used after resume");
                if (preRoutAction != null) {
                    preRoutAction.run();
                }
                mCurrentAudioRoute = deviceToSet;
                setActiveDevice(deviceToSet.type());
            }
            if (postRoutAction != null) {
                postRoutAction.run();
            }
            // updateDeviceList() returns null when the list is unchanged. In that case the method
            // reports FAILED_TO_APPLY_AUDIO_ROUTE even though the route itself was applied.
            list = updateDeviceList();
        }

        // Notification happens outside mMutex so that observer code cannot deadlock against this
        // lock.
        if (list != null) {
            notifyDeviceList(list);
            return AUDIO_ROUTE_APPLIED;
        }

        return FAILED_TO_APPLY_AUDIO_ROUTE;
    }

    protected void setActualRoute(AudioDeviceInfo device) {
        if (device != null) {
            if (device.isTypeBuiltinSpeaker()) {
                // SCO is stopped before speakerphone is enabled, so the two routes are never
                // requested together.
                mOsBluetoothHelperBase.stopBluetoothSco();
                mOsBluetoothHelperBase.setBluetoothScoOn(false);
                mOsAudioManagerHelperBase.setSpeakerphoneOn(true);
            } else if (device.isTypeBluetoothSco()) {
                mOsAudioManagerHelperBase.setSpeakerphoneOn(false);
                mOsBluetoothHelperBase.setBluetoothScoOn(true);
                // SCO is started only if the Bluetooth audio link is not already up. This avoids a
                // second start request on an open link.
                if (!mOsBluetoothHelperBase.isBluetoothAudioConnected()) {
                    mOsBluetoothHelperBase.startBluetoothSco();
                }
            } else {
                mOsAudioManagerHelperBase.setSpeakerphoneOn(false);
                mOsBluetoothHelperBase.setBluetoothScoOn(false);
                mOsBluetoothHelperBase.stopBluetoothSco();
            }
        } else {
            mOsBluetoothHelperBase.stopBluetoothSco();
            mOsBluetoothHelperBase.setBluetoothScoOn(false);
            mOsAudioManagerHelperBase.setSpeakerphoneOn(false);
        }
    }

    /**
     * Notifies the manager that the client has paused input and / or output. Possibly required audio route
     * will not be applied until the client resume audio
     *
     * @param direction is the direction for which the audio route must be changed
     */
    protected void pauseAudio(AudioRouteDirection direction) {
        synchronized (mMutex) {
            // NONE leaves both pause flags and all observers unchanged.
            if (AudioRouteDirection.NONE != direction) {
                if (pauseDirection(direction)) {
                    Log.i(TAG, "Pausing audio route: " + mCurrentAudioRoute.name());

                    // The OS route is released on pause only when this manager owns routing.
                    // mCurrentAudioRoute is kept so that resume can restore it.
                    if (!m_external_device_change_mode) {
                        setActualRoute(null);
                    }

                    mMediaRouteFallback.stopObserving();
                }
            }
        }
    }

    /**
     * Notifies the manager that the client has resumed input and / or output. Possibly required audio route
     * will be applied until the client pause audio
     *
     * @param direction is the direction for which the audio route must be changed
     */
    protected void resumeAudio(AudioRouteDirection direction) {
        synchronized (mMutex) {
            if (AudioRouteDirection.NONE != direction) {
                if (resumeDirection(direction)) {
                    Log.i(TAG, "Resuming audio route: " + mCurrentAudioRoute.name());

                    if (!m_external_device_change_mode) {
                        // The remembered route, which may have been changed while paused, is
                        // applied to the OS only on the paused-to-running transition.
                        setActualRoute(mCurrentAudioRoute);
                    }

                    mMediaRouteFallback.startObserving();
                }
            }
        }
    }
    /**
     * Pause the given direction
     *
     * @param direction is the direction to be paused
     * @return true if this direction pause change the overall pause state
     */
    protected boolean pauseDirection(AudioRouteDirection direction) {
        boolean wasPaused = isPaused();

        switch (direction) {
            case INPUT:
                mInputPaused = true;
                break;
            case OUTPUT:
                mOutputPaused = true;
                // NONE, or any unlisted direction, falls through and changes neither flag.
                break;
            case INPUT_AND_OUTPUT:
                mInputPaused = true;
                mOutputPaused = true;
                break;
        }

        // This returns true only on the transition from not paused to fully paused. For example,
        // pausing INPUT while OUTPUT is still running returns false, and a later OUTPUT pause
        // returns true.
        return !wasPaused && isPaused();
    }

    /**
     * Resume the given direction
     *
     * @param direction is the direction to be resumed
     * @return true if this direction resume change the overall pause state
     */
    protected boolean resumeDirection(AudioRouteDirection direction) {
        boolean wasPaused = isPaused();

        switch (direction) {
            case INPUT:
                mInputPaused = false;
                break;
            case OUTPUT:
                mOutputPaused = false;
                break;
            case INPUT_AND_OUTPUT:
                mInputPaused = false;
                mOutputPaused = false;
                break;
        }

        // This returns true as soon as either direction resumes from the fully paused state.
        // Resuming the second direction afterwards returns false.
        return wasPaused && !isPaused();
    }

    protected void onWiredHeadsetPlugStateChanged(WiredHeadsetPlugState state) {
        if (mDestroyed) {
            return ; // Ignore any callback once, we ignore this change and the device might be already disposed
        }

        mLog.i(TAG, "On wired plug state changed. state=" + state);

        List<AudioDeviceInfo> list;
        synchronized (mMutex) {
            if (mDestroyed) {
                return ; // Ignore any callback once, we ignore this change and the device might be already disposed
            }

            handleWiredHeadsetPlugState(state);
            setCurrentDevice();
            list = updateDeviceList();
        }
        if (list != null)
            notifyDeviceList(list);
    }

    private List<AudioDeviceInfo> buildAvailableDeviceList() {
        // Only one of wired headset, wired headphones, USB or earpiece is listed, in that priority
        // order. The speaker and Bluetooth are added independently. For example, a plugged headset
        // plus Bluetooth gives [headset, speaker, bluetooth], with no earpiece.
        List<AudioDeviceInfo> list =  Utils.emptyList();
        if (mWiredHeadsetDevice != null) {
            list.add(mWiredHeadsetDevice);
        } else if (mWiredHeadphonesDevice != null) {
            list.add(mWiredHeadphonesDevice);
        } else if (mUsbDevice != null) {
            list.add(mUsbDevice);
        } else if (mBuiltInEarpieceDevice != null) {
            list.add(mBuiltInEarpieceDevice);
        }

        if (mBuiltInSpeakerDevice != null) {
            list.add(mBuiltInSpeakerDevice);
        }

        if (mBluetoothHeadsetDevice != null) {
            list.add(mBluetoothHeadsetDevice);
        }
        // A deep copy is returned so that later setIsActive() calls on the fields do not alter the
        // list that was handed out or compared.
        return Utils.deepCopy(list);
    }

    /** Notify the audio device list changes with the new device list.
     *  Make sure it's not called in synchronized blocks to avoid possible dead-lock with client code
     * @param list The new full list of audio devices (not the changes).
     */
    protected void notifyDeviceList(List<AudioDeviceInfo> list) {
        // A null list means "unchanged" from updateDeviceList() and is skipped. Observer
        // exceptions are logged so they cannot break the caller's flow.
        if (mDestroyed) {
            return ;
        }
        if (list == null)
            return;

        try {
            mLog.d(TAG, "Notify a change of device list");
            notifyOnEvent(list);
        } catch (Exception e) {
            Log.w(TAG, e);
        }
    }

    /**
     * Rebuilds the list of available devices
     *
     * @return the new list of available devices, null if list not changed
     */
    protected List<AudioDeviceInfo> updateDeviceList() {
        List<AudioDeviceInfo> list = buildAvailableDeviceList();
        // This relies on AudioDeviceInfo.equals(), so a change of the active flag alone counts as
        // a change if equals() includes it.
        if (!list.equals(mLastDeviceList)) {
            mLog.d(TAG, "Device list changed.\nNew list: " + list + "\nOld list: " + mLastDeviceList);
            // The caller must hold mMutex, because mLastDeviceList is read and replaced here
            // without its own lock.
            mLastDeviceList = list;
            return list;
        }
        return null;
    }

    /**
     * Queries the available devices to find the best candidate to set audio routing.
     * Speakerphone (when on), connected Bluetooth audio, wired headset, wired headphones, USB and earpiece
     * are checked in that order, the built-in speaker being the last resort.
     *
     */
    protected AudioDeviceInfo findCurrentAudioRoute() {

        // The speaker is the default when no other device matches, so the result is null only if
        // no built-in speaker exists.
        AudioDeviceInfo currentDevice = mBuiltInSpeakerDevice;

        // The speakerphone state is checked first. While it is on, the speaker wins over any
        // plugged or paired device.
        if (mOsAudioManagerHelperBase.getSpeakerphoneOnState()) {
            currentDevice = mBuiltInSpeakerDevice;
        } else if (mBluetoothHeadsetDevice != null && mOsBluetoothHelperBase.isBluetoothAudioConnected()) {
            currentDevice = mBluetoothHeadsetDevice;
        } else if (mWiredHeadsetDevice != null) {
            currentDevice = mWiredHeadsetDevice;
        } else if (mWiredHeadphonesDevice != null) {
            currentDevice = mWiredHeadphonesDevice;
        } else if (mUsbDevice != null) {
            currentDevice = mUsbDevice;
        } else if (mBuiltInEarpieceDevice != null) {
            currentDevice = mBuiltInEarpieceDevice;
        }

        return currentDevice;
    }

    private AudioDeviceInfo getActiveDevice() {

        if (mBuiltInEarpieceDevice != null && mBuiltInEarpieceDevice.isActive()) {
            return mBuiltInEarpieceDevice;
        } else if (mBuiltInSpeakerDevice != null && mBuiltInSpeakerDevice.isActive()) {
            return mBuiltInSpeakerDevice;
        } else if (mWiredHeadsetDevice != null && mWiredHeadsetDevice.isActive()) {
            return mWiredHeadsetDevice;
        } else if (mWiredHeadphonesDevice != null && mWiredHeadphonesDevice.isActive()) {
            return mWiredHeadphonesDevice;
        } else if (mBluetoothHeadsetDevice != null && mBluetoothHeadsetDevice.isActive()) {
            return mBluetoothHeadsetDevice;
        } else if (mUsbDevice != null && mUsbDevice.isActive()) {
            return  mUsbDevice;
        } else {
            throw new IllegalStateException("No device is selected. The state is not allowed.");
        }
    }

    /**
     * id is a device type, not a device id. Every device whose type matches becomes active and all
     * others are cleared.
     */
    protected void setActiveDevice(int id)
    {
        if (mBuiltInEarpieceDevice != null) {
            mBuiltInEarpieceDevice.setIsActive(mBuiltInEarpieceDevice.type() == id);
        }

        if (mBuiltInSpeakerDevice != null) {
            mBuiltInSpeakerDevice.setIsActive(mBuiltInSpeakerDevice.type() == id);
        }

        if (mWiredHeadsetDevice != null) {
            mWiredHeadsetDevice.setIsActive(mWiredHeadsetDevice.type() == id);
        }

        if (mWiredHeadphonesDevice != null) {
            mWiredHeadphonesDevice.setIsActive(mWiredHeadphonesDevice.type() == id);
        }

        if (mBluetoothHeadsetDevice != null) {
            mBluetoothHeadsetDevice.setIsActive(mBluetoothHeadsetDevice.type() == id);
        }

        if (mUsbDevice != null) {
            mUsbDevice.setIsActive(mUsbDevice.type() == id);
        }
    }

    /**
     * Finds the current audio route, applies the speakerphone fallback if needed and marks
     * the resulting device as active
     *
     * @return true if a current device was found, false otherwise
     */
    protected boolean setCurrentDevice() {
        mLog.d(TAG, "Setting current device");
        AudioDeviceInfo currentDevice = findCurrentAudioRoute();


        // currentDevice is null only when no built-in speaker exists and no other device matched.
        if (currentDevice != null) {
            if (mFallbackDevice == FALLBACK_DEVICE_SPEAKERPHONE) {
                // We can only fallback to speaker in case the earpiece is active
                if (currentDevice.isTypeBuiltinEarpiece()) {
                    mLog.i(TAG, "Fallback to speakerphone");
                    // 2: built-in speaker
                    setAudioRoute(2, null, null);
                    // After the fallback, the speaker becomes the device recorded below, even if
                    // setAudioRoute() did not apply it.
                    currentDevice = findDeviceByType(2);
                } else if (currentDevice.isTypeBuiltinSpeaker()) {
                    setActualRoute(currentDevice);
                }
            }

            mLog.i(TAG, "Current device is: " + currentDevice.toString());
            setActiveDevice(currentDevice.type());
            mCurrentAudioRoute = currentDevice;
            return true;
        } else {
            mLog.i(TAG, "Fail to set current device");
            return false;
        }
    }

    protected void handleWiredHeadsetPlugState(WiredHeadsetPlugState state) {
        // Note, only one can be plugged at once
        if (state != null && state.isPlugged()) {
            if (state.hasMicrophone()) {
                mWiredHeadsetDevice = toAudioDevice(state);
                mWiredHeadphonesDevice = null;
            } else {
                mWiredHeadsetDevice = null;
                mWiredHeadphonesDevice = toAudioDevice(state);
            }
        } else {
            mWiredHeadsetDevice = null;
            mWiredHeadphonesDevice = null;
        }
    }

    protected void handleUsbDevice(OsUsbDevice device) {
        if (device != null) {
            mUsbDevice = toAudioDevice(device);
        } else {
            mUsbDevice = null;
        }
    }

    protected void handleBluetoothHeadsetConnectionStateChanged(BluetoothHeadsetConnectionState state) {
        if (state == null) {
            return;
        }

        // States other than CONNECTED and DISCONNECTED leave the stored device unchanged.
        switch (state.state()) {
            case CONNECTED:
                if (state.bluetoothDevice() != null) {
                    mBluetoothHeadsetDevice = toBluetoothAudioDevice(state.bluetoothDevice());
                } else {
                    mBluetoothHeadsetDevice = toBluetoothAudioDevice(state.sinkDevice(), state.sourceDevice());
                }
                break;

            case DISCONNECTED:
                AudioDeviceInfo device;
                if (state.bluetoothDevice() != null) {
                    device = toBluetoothAudioDevice(state.bluetoothDevice());
                } else {
                    device = toBluetoothAudioDevice(state.sinkDevice(), state.sourceDevice());
                }
                // A disconnect removes the stored Bluetooth device only when type, input id and
                // output id all match. If nothing is stored, the field is cleared anyway. A
                // disconnect for a different headset leaves the current one in place.
                if (mBluetoothHeadsetDevice == null || ((device.type() == mBluetoothHeadsetDevice.type()) && device.inputId() == mBluetoothHeadsetDevice.inputId() && device.outputId() == mBluetoothHeadsetDevice.outputId())) {
                    mBluetoothHeadsetDevice = null;
                }
                break;
        }
    }

    protected void onBluetoothHeadsetConnectionStateChanged(BluetoothHeadsetConnectionState state) {
        if (mDestroyed) {
            return ; // Ignore any callback once, we ignore this change and the device might be already disposed
        }

        mLog.i(TAG, "On Bluetooth headset connection state changed. state=" + state);

        // The state is not null-checked here, unlike
        // handleBluetoothHeadsetConnectionStateChanged().
        switch (state.state()) {
            case CONNECTED:
                List<AudioDeviceInfo> list = null;
                synchronized (mMutex) {
                    if (mDestroyed) {
                        return;
                    }
                    AudioDeviceInfo device;
                    if (state.bluetoothDevice() != null) {
                        device = toBluetoothAudioDevice(state.bluetoothDevice());
                    } else {
                        device = toBluetoothAudioDevice(state.sinkDevice(), state.sourceDevice());
                    }
                    // A connect replaces the stored Bluetooth device only when it differs by type,
                    // input id or output id. This keeps the existing instance, and its active
                    // flag, on a repeated connect for the same headset.
                    if (mBluetoothHeadsetDevice == null || ((device.type() != mBluetoothHeadsetDevice.type()) || device.inputId() != mBluetoothHeadsetDevice.inputId() || device.outputId() != mBluetoothHeadsetDevice.outputId())) {
                        mBluetoothHeadsetDevice = device;
                    }
                    list = updateDeviceList();
                }

                if (list != null)
                    notifyDeviceList(list);
                break;

            case DISCONNECTED:
            // DISCONNECTING is treated like DISCONNECTED, so the device disappears from the list
            // before the link is fully down.
            case DISCONNECTING:
                list = null;
                synchronized (mMutex) {
                    if (mDestroyed) {
                        return;
                    }
                    AudioDeviceInfo device;
                    if (state.bluetoothDevice() != null) {
                        device = toBluetoothAudioDevice(state.bluetoothDevice());
                    } else {
                        device = toBluetoothAudioDevice(state.sinkDevice(), state.sourceDevice());
                    }
                    // The current route is recomputed only when the removed headset was the one
                    // carrying audio. Otherwise the active device stays as it was and only the
                    // list shrinks.
                    if (mBluetoothHeadsetDevice == null || ((device.type() == mBluetoothHeadsetDevice.type()) && device.inputId() == mBluetoothHeadsetDevice.inputId() && device.outputId() == mBluetoothHeadsetDevice.outputId() )) {
                        // Whether the removed headset carried audio is read before
                        // mBluetoothHeadsetDevice is cleared.
                        boolean wasCurrent = mBluetoothHeadsetDevice != null && mBluetoothHeadsetDevice.isActive();
                        mBluetoothHeadsetDevice = null;
                        if (wasCurrent) {
                            setCurrentDevice();
                        }
                        list = updateDeviceList();
                    }
                }
                if (list != null)
                    notifyDeviceList(list);
                break;
        }
    }

    private void onBluetoothScoAudioStateChanged(BluetoothScoAudioState state) {
        if (mDestroyed) {
            return ;
        }

        // The sticky broadcast delivered on registration reflects past state and is ignored. Only
        // live transitions are acted on.
        if (state.isInitialStickyBroadcast()) {
            return ;
        }

        mLog.i(TAG, "On Bluetooth SCO audio state changed. state=" + state);

        switch (state.state()) {
            case DISCONNECTED:
                // The connected flag is updated before the lock and before the destroyed re-check,
                // so it follows the OS even if destroy() races.
                mOsBluetoothHelperBase.setBluetoothScoAudioConnected(false);

                synchronized (mMutex) {
                    if (mDestroyed)
                        return;

                    // SCO is torn down only if this manager started it. A link dropped by the
                    // headset then also clears the SCO-on request.
                    if (mOsBluetoothHelperBase.isBluetoothScoStarted()) {
                        mLog.d(TAG, "Request turn off Bluetooth SCO headset for communications");
                        mOsBluetoothHelperBase.setBluetoothScoOn(false);
                        mOsBluetoothHelperBase.stopBluetoothSco();
                    }
                }
                break;

            case CONNECTED:
                mOsBluetoothHelperBase.setBluetoothScoAudioConnected(true);

                synchronized (mMutex) {
                    if (mDestroyed)
                        return;

                    // SCO-on is requested only once the audio link is actually up, and only for a
                    // start this manager made.
                    if (mOsBluetoothHelperBase.isBluetoothScoStarted()) {
                        mLog.d(TAG, "Request use of Bluetooth SCO headset for communications");
                        mOsBluetoothHelperBase.setBluetoothScoOn(true);
                    }
                }
                break;
        }
    }

    protected void onUsbDeviceChanged(OsUsbDevice device) {
        if (mDestroyed) {
            return ; // Ignore any callback once, we ignore this change and the device might be already disposed
        }

        mLog.i(TAG, "On USB device changed. device=" + device);

        List<AudioDeviceInfo> list;
        synchronized (mMutex) {
            if (mDestroyed) {
                return ; // Ignore any callback once, we ignore this change and the device might be already disposed
            }

            if (device != null) {
                mUsbDevice = toAudioDevice(device);
            } else {
                mUsbDevice = null;
            }
            setCurrentDevice();
            list = updateDeviceList();
        }

        if (list != null)
            notifyDeviceList(list);
    }

    /**
     * Scheduled task to monitor audio route changes in the OS
     */
    private void monitorAudioRouteChanges() {
        if (mDestroyed) {
            return ;
        }
        List<AudioDeviceInfo> list = null;
        synchronized (mMutex) {
            if (mDestroyed) {
                return ;
            }

            try {
                // While paused the OS route was released on purpose, so the monitor does not track
                // it.
                if (!isPaused()) {
                    AudioDeviceInfo current = findCurrentAudioRoute();
                    // getActiveDevice() throws IllegalStateException when no device is marked
                    // active. The surrounding try/catch logs it, so a tick with no active device
                    // leaves the state and device list unchanged and the next tick tries again.
                    final AudioDeviceInfo lastActive = getActiveDevice();

                    if (!lastActive.equals(current)) {
                        if (current != null) {
                            if (mFallbackDevice == FALLBACK_DEVICE_SPEAKERPHONE) {
                                // We can only fallback to speaker in case the earpiece is active
                                mLog.i(TAG, "Audio route change detected. New audio route " + current);
                                // Same fallback rule as setCurrentDevice(): an earpiece detected
                                // by the OS is forced back to the speaker. This only happens on
                                // ticks where the active device differs from the OS route.
                                if (current.isTypeBuiltinEarpiece()) {
                                    // Forcing back to speakerphone (type 2: built-in speaker)
                                    mLog.i(TAG, "Fallback to speakerphone");
                                    setAudioRoute(2, null, null);
                                    current = findDeviceByType(2);
                                }
                            }

                            setActiveDevice(current.type());
                            mCurrentAudioRoute = current;
                        }

                        list = updateDeviceList();
                    }
                }
            } catch (Exception e) {
                mLog.e(TAG, e.toString());
            }
        }

        if (list != null)
            notifyDeviceList(list);
    }

    public String dump(String prefix, String tab) {
        StringBuilder sb = new StringBuilder();
        sb.append(prefix).append("mToken: ").append(mToken.toString()).append('\n');
        sb.append(prefix).append("mExecutor: ").append(mExecutor.toString()).append('\n');
        sb.append(prefix).append("mDestroyed: ").append(mDestroyed).append('\n');
        sb.append(prefix).append("LastDeviceList: \n");
        sb.append(prefix).append("{\n");
        for (AudioDeviceInfo device : mLastDeviceList) {
            sb.append(prefix+tab).append("{\n");
            sb.append(device.dump(prefix+tab+tab, tab)).append('\n');
            sb.append(prefix+tab).append("}\n");
        }
        sb.append(prefix).append("}\n");
        sb.append(prefix).append("mBuiltInEarpieceDevice:\n");
        sb.append(prefix).append("{\n");
        sb.append(mBuiltInEarpieceDevice == null ? "null" : mBuiltInEarpieceDevice.dump(prefix+tab, tab)).append('\n');
        sb.append(prefix).append("}\n");
        sb.append(prefix).append("mBuiltInSpeakerDevice:\n");
        sb.append(prefix).append("{\n");
        sb.append(mBuiltInSpeakerDevice != null ?  mBuiltInSpeakerDevice.dump(prefix+tab, tab) : "null").append('\n');
        sb.append(prefix).append("}\n");
        sb.append(prefix).append("OsAudioManagerHelper: \n");
        sb.append(prefix).append("{\n");
        sb.append(mOsAudioManagerHelperBase.dump(prefix+tab, tab)).append('\n');
        sb.append(prefix).append("}\n");
        sb.append(prefix).append("OsBluetoothHelper: \n");
        sb.append(prefix).append("{\n");
        sb.append(mOsBluetoothHelperBase.dump(prefix+tab, tab)).append('\n');
        sb.append(prefix).append("}\n");
        sb.append(prefix).append("Monitor Audio Route Task: \n");
        sb.append(prefix).append("{\n");
        // This assumes startObserving() has run, since the task is null before then.
        sb.append(prefix+tab).append(mMonitorAudioRouteTask.toString()).append('\n');
        sb.append(prefix).append("}\n");
        return sb.toString();
    }

    @Override
    public String toString() {
        return "AudioDevicesManagerBase{" +
                "mToken=" + mToken +
                ", mExecutor=" + mExecutor +
                ", mOsAudioManagerHelperBase=" + mOsAudioManagerHelperBase +
                ", mOsBluetoothHelperBase=" + mOsBluetoothHelperBase +
                ", mMonitorAudioRouteTask=" + mMonitorAudioRouteTask +
                ", mBluetoothHeadsetProfile=" + mBluetoothHeadsetProfile +
                ", mBuiltInEarpieceDevice=" + mBuiltInEarpieceDevice +
                ", mBuiltInSpeakerDevice=" + mBuiltInSpeakerDevice +
                ", mWiredHeadsetDevice=" + mWiredHeadsetDevice +
                ", mWiredHeadphonesDevice=" + mWiredHeadphonesDevice +
                ", mBluetoothHeadsetDevice=" + mBluetoothHeadsetDevice +
                ", mUsbDevice=" + mUsbDevice +
                ", mLastDeviceList=" + mLastDeviceList +
                ", mDestroyed=" + mDestroyed +
                '}';
    }

    /**
     * The input id comes from the source device and the output id from the sink. Both must be
     * non-null here.
     */
    private static AudioDeviceInfo toBluetoothAudioDevice(android.media.AudioDeviceInfo sinkDevice, android.media.AudioDeviceInfo sourceDevice) {
        return new AudioDeviceInfo()
                .setName(sinkDevice.getProductName().toString())
                .setType(7) // Bluetooth SCO
                .setInputId(sourceDevice.getId())
                .setOutputId(sinkDevice.getId())
                .setInputDevice(sourceDevice)
                .setOutputDevice(sinkDevice)
                .setIsActive(false)
                .setInputChannelLayout(new AudioDeviceInfo.ChannelLayout(1, AudioFormat.CHANNEL_IN_MONO))
                .setOutputChannelLayout(new AudioDeviceInfo.ChannelLayout(1, AudioFormat.CHANNEL_OUT_MONO));
    }

    protected static AudioDeviceInfo toBluetoothAudioDevice(BluetoothDevice bluetoothDevice) {
        return new AudioDeviceInfo()
                .setName(bluetoothDevice.getName())
                .setType(7) // Bluetooth SCO
                .setInputId(UNKNOWN_DEVICE_ID)
                .setOutputId(UNKNOWN_DEVICE_ID)
                .setIsActive(false)
                .setInputChannelLayout(new AudioDeviceInfo.ChannelLayout(1, AudioFormat.CHANNEL_IN_MONO))
                .setOutputChannelLayout(new AudioDeviceInfo.ChannelLayout(1, AudioFormat.CHANNEL_OUT_MONO));
    }

    private static AudioDeviceInfo toAudioDevice(WiredHeadsetPlugState state) {
        return new AudioDeviceInfo()
                .setType(state.hasMicrophone() ? 3 : 4) // wired headset : wired headphones
                .setName(state.getName())
                .setInputId(state.getInputDeviceId())
                .setOutputId(state.getOutputDeviceId())
                .setInputDevice(state.getInputDevice())
                .setOutputDevice(state.getOutputDevice())
                .setIsActive(false)
                .setInputChannelLayout(new AudioDeviceInfo.ChannelLayout(1, AudioFormat.CHANNEL_IN_MONO))
                .setOutputChannelLayout(new AudioDeviceInfo.ChannelLayout(2, AudioFormat.CHANNEL_OUT_STEREO));
    }

    protected static AudioDeviceInfo toAudioDevice(OsUsbDevice device) {
        return new AudioDeviceInfo()
                .setType(11) // USB device
                .setName(device.getProductName())
                .setInputId(device.getInputId())
                .setOutputId(device.getOutputId())
                .setInputDevice(device.getInputDevice())
                .setOutputDevice(device.getOutputDevice())
                .setIsActive(false)
                .setInputChannelLayout(new AudioDeviceInfo.ChannelLayout(1, AudioFormat.CHANNEL_IN_MONO))
                .setOutputChannelLayout(new AudioDeviceInfo.ChannelLayout(2, AudioFormat.CHANNEL_OUT_STEREO))
                .setVendorId(device.getVendorId())
                .setProductId(device.getProductId());
    }

    protected static AudioDeviceInfo createBuiltInEarpiece() {
        return new AudioDeviceInfo()
                .setName("Earpiece")
                .setType(1) // built-in earpiece
                .setInputId(UNKNOWN_DEVICE_ID)
                .setOutputId(UNKNOWN_DEVICE_ID)
                .setIsActive(false)
                .setInputChannelLayout(new AudioDeviceInfo.ChannelLayout(1, AudioFormat.CHANNEL_IN_MONO))
                .setOutputChannelLayout(new AudioDeviceInfo.ChannelLayout(1, AudioFormat.CHANNEL_OUT_MONO));
    }

    protected static AudioDeviceInfo createBuiltInSpeaker() {
        return new AudioDeviceInfo()
                .setName("Speakerphone")
                .setType(2) // built-in speaker
                .setInputId(UNKNOWN_DEVICE_ID)
                .setOutputId(UNKNOWN_DEVICE_ID)
                .setIsActive(false)
                .setInputChannelLayout(new AudioDeviceInfo.ChannelLayout(1, AudioFormat.CHANNEL_IN_MONO))
                .setOutputChannelLayout(new AudioDeviceInfo.ChannelLayout(1, AudioFormat.CHANNEL_OUT_MONO));
    }

    /**
     * Unknown types return null, which setAudioRoute() reports as AUDIO_ROUTE_NOT_APPLIED.
     */
    protected AudioDeviceInfo findDeviceByType(int deviceType) {
        switch (deviceType) {
            case 1: // built-in earpiece
                return mBuiltInEarpieceDevice;

            case 2: // built-in speaker
                return mBuiltInSpeakerDevice;

            case 3: // wired headset
                return mWiredHeadsetDevice;

            case 4: // wired headphones
                return mWiredHeadphonesDevice;

            case 7: // Bluetooth SCO
                return mBluetoothHeadsetDevice;

            case 11: // USB device
                return mUsbDevice;

            default:
                return null;
        }
    }

    /**
     * Gets the current fallback device type
     * @return the id of the fallback device
     */
    public int getFallbackDevice() {
        return mFallbackDevice;
    }

    /**
     * Initializes the fallback device
     * @param fallbackDevice the fallback device constant
     *                       FALLBACK_DEVICE_DEFAULT if the fallback device is set depends on hardware availability
     *                       FALLBACK_DEVICE_EARPIECE if the fallback device is set to earpiece
     *                       FALLBACK_DEVICE_SPEAKERPHONE if the fallback device is set to speakerphone
     */
    protected void initFallbackDevice(int fallbackDevice) {
        // DEFAULT resolves to earpiece when one exists, otherwise speakerphone. It is never stored
        // as DEFAULT.
        if (fallbackDevice == FALLBACK_DEVICE_DEFAULT) {
            if (mBuiltInEarpieceDevice == null) {
                mFallbackDevice = FALLBACK_DEVICE_SPEAKERPHONE;
            } else {
                mFallbackDevice = FALLBACK_DEVICE_EARPIECE;
            }
        } else if(fallbackDevice == FALLBACK_DEVICE_EARPIECE) {
            // Here an earpiece request silently becomes speakerphone on devices without an
            // earpiece. setFallbackDevice() returns false instead.
            if (mBuiltInEarpieceDevice == null) {
                mFallbackDevice = FALLBACK_DEVICE_SPEAKERPHONE;
            } else {
                mFallbackDevice = fallbackDevice;
            }
        } else {
            // Any other value, including unknown ones, is stored unchanged.
            mFallbackDevice = fallbackDevice;
        }
    }

    /**
     * Gets the pause state of audio / media
     * @return true if audio is paused
     */
    protected boolean isPaused() {
        // Both directions start paused, so a fresh manager counts as paused until something is
        // resumed.
        return mInputPaused && mOutputPaused;
    }

    /**
     * Sets the fallback device
     * @param fallbackDevice the fallback device constant
     *                       FALLBACK_DEVICE_DEFAULT if the fallback device is set depends on hardware availability
     *                       FALLBACK_DEVICE_EARPIECE if the fallback device is set to earpiece
     *                       FALLBACK_DEVICE_SPEAKERPHONE if the fallback device is set to speakerphone
     *
     * @return true if the fallback device was set successfully, false otherwise
     */
    public boolean setFallbackDevice(int fallbackDevice) {
        if (fallbackDevice == FALLBACK_DEVICE_DEFAULT) {
            if (mBuiltInEarpieceDevice == null) {
                mFallbackDevice = FALLBACK_DEVICE_SPEAKERPHONE;
            } else {
                mFallbackDevice = FALLBACK_DEVICE_EARPIECE;
            }
            return true;
        } else if (fallbackDevice == FALLBACK_DEVICE_EARPIECE) {
            // Without an earpiece the request is refused and the current fallback is kept.
            if (mBuiltInEarpieceDevice == null) {
                return false;
            } else {
                mFallbackDevice = fallbackDevice;
            }
        } else {
            mFallbackDevice = fallbackDevice;
        }
        return true;
    }

}
