package com.calvofen.sdk.services.audio;

import com.calvofen.audio2.devices.MediaDevice;
import com.calvofen.audio2.devices.description.ConnectionState;
import com.calvofen.audio2.devices.description.DeviceType;
import com.calvofen.audio2.devices.description.LastConnectionStateType;
import com.calvofen.promise.Promise;
import com.calvofen.sdk.logger.CalvofenLogger;
import com.calvofen.sdk.media.audio.SoundManager;
import com.calvofen.sdk.services.ConferenceService;
import com.calvofen.sdk.utils.AudioUtils;
import com.calvofen.sdk.utils.Map;
import com.calvofen.sdk.utils.Opt;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * Chooses which audio device to connect, preferring a manual choice, then headphones or a
 * programmatically disconnected Bluetooth device, then the speakers.
 */
public class DefaultDeviceSelectionPolicy implements DeviceSelectionPolicy {
    private static final CalvofenLogger Logger = new CalvofenLogger("DefaultDeviceSelectionPolicy");

    private final SoundManager soundManager;

    private MediaDevice manuallySelectedDevice;

    private DefaultDeviceListDispatcher listDispatcher;

    /**
     * Starts true, so the external speaker is the default until this is changed.
     */
    private boolean speakerMode = true;

    public DefaultDeviceSelectionPolicy(SoundManager soundManager) {
        this.soundManager = soundManager;
        this.listDispatcher = new DefaultDeviceListDispatcher(null);
    }

    @Override
    public boolean updateMediaDevices(List<MediaDevice> mediaDevices) {
        // When the dispatcher sees no change, the manual choice is kept and nothing else is
        // checked.
        if (!listDispatcher.dispatch(mediaDevices)) {
            return false;
        }

        /**
         * I may need to clear up the manually selected device if already disconnected
         */

        if (hasManuallySelectedDevice()) {
            //an external device is disconnected, I may need to update this
            if ((ConnectionState.DISCONNECTED.equals(manuallySelectedDevice.platformConnectionState()) |
                    ConnectionState.DISCONNECTING.equals(manuallySelectedDevice.platformConnectionState()) |
                    ConnectionState.DISCONNECTED.equals(manuallySelectedDevice.connectionState()) |
                    ConnectionState.DISCONNECTING.equals(manuallySelectedDevice.connectionState())
            )) {
                //an external device is disconnected, I may need to update this
                Logger.d("Manually selected device disconnected clearing " + manuallySelectedDevice);
                // Clearing the manual choice lets whichDeviceToConnect pick automatically again on
                // its next call without force.
                manuallySelectedDevice = null;
            }
        }

        return true;
    }

    /**
     * Returns null to mean no connection change, either because a device is connecting, a manual
     * choice exists, or the current device should stay.
     */
    @Override
    public MediaDevice whichDeviceToConnect(List<MediaDevice> devices, boolean disconnect) {
        //if we have a manually selected device, we don't do anything
        if (!disconnect && hasManuallySelectedDevice()) {
            return null;
        }

        MediaDevice current = null;
        boolean hasConnecting = false;

        /**
         * If there is an active connection, there should be only one.
         */
        Iterator<MediaDevice> iterator = devices.iterator();
        // If several non-normal-media devices are connected, the last one in the list wins.
        while (iterator.hasNext()) {
            MediaDevice device = iterator.next();

            switch (device.connectionState()) {
                case CONNECTING:
                    hasConnecting = true;
                    break;
                case CONNECTED:
                    /**
                     * Normal media is not a valid connection device, so we just skip it.
                     * It may be connected, but it's okay
                     */
                    if (!DeviceType.NORMAL_MEDIA.equals(device.deviceType())) {
                        current = device;
                    }
                    break;
            }
        }

        /**
         * If the current device is disconnected (we use the platform state),
         * we refuse to use it.
         */
        if (null != current) {
            // The platform state can disagree with connectionState; a platform DISCONNECTED device
            // is not treated as current.
            if (ConnectionState.DISCONNECTED.equals(current.platformConnectionState())) {
                current = null;
            }
        }

        /**
         * if we have a connecting status, we don't disconnect anything for now
         */
        Logger.d("current ? " + current + " hasConnecting ? " + hasConnecting);
        // Returning here, before any choice is made, avoids switching devices while a connection
        // is still under way, even when disconnect is true.
        if (hasConnecting) {
            Logger.d("has connecting in progress");
            return null;
        }

        /**
         * We filter out what we have from this and from the system
         */
        DeviceType currently = Opt.of(current).then(MediaDevice::deviceType).or(DeviceType.INTERNAL_SPEAKER);
        List<MediaDevice> bluetooth = AudioUtils.ofType(soundManager, devices, DeviceType.BLUETOOTH);
        List<MediaDevice> headphones = AudioUtils.ofType(soundManager, devices, DeviceType.WIRED_HEADSET);
        List<MediaDevice> external = AudioUtils.ofType(soundManager, devices, DeviceType.EXTERNAL_SPEAKER);
        List<MediaDevice> internal = AudioUtils.ofType(soundManager, devices, DeviceType.INTERNAL_SPEAKER);

        /**
         * Looking for the default device if it exists as a non-connected device,
         * otherwise we take the internal speaker as a default one
         */
        final DeviceType defaultDeviceType = isDefaultSpeakerMode() ? DeviceType.EXTERNAL_SPEAKER : DeviceType.INTERNAL_SPEAKER;
        // Falls back to the internal speaker when the preferred default type is absent;
        // defaultDevice may still be null if neither exists.
        MediaDevice defaultDeviceSearch = Map.find(devices, (it) -> defaultDeviceType.equals(it.deviceType()));
        if (null == defaultDeviceSearch) {
            defaultDeviceSearch = Map.find(devices, (it) -> DeviceType.INTERNAL_SPEAKER.equals(it.deviceType()));
        }
        final MediaDevice defaultDevice = defaultDeviceSearch;

        // defaultDevice is always a speaker type or null, so these Bluetooth and headset flags
        // only become true if a device reports that type for a speaker id.
        boolean defaultIsBluetooth = DeviceType.BLUETOOTH.equals(Opt.of(defaultDevice).then(MediaDevice::deviceType).orNull());
        boolean defaultIsHeadphones = DeviceType.WIRED_HEADSET.equals(Opt.of(defaultDevice).then(MediaDevice::deviceType).orNull());
        boolean defaultIsInternal = DeviceType.INTERNAL_SPEAKER.equals(Opt.of(defaultDevice).then(MediaDevice::deviceType).orNull());

        /**
         *  Looking for any programmatically disconnected bluetooth.
         */
        MediaDevice wasConnectedButProgrammaticallyDisconnectedBluetooth = null;
        for (MediaDevice device : bluetooth) {
            // With disconnect true, every Bluetooth device qualifies and the last one in the list
            // is kept.
            if (disconnect || (
                    ConnectionState.DISCONNECTED.equals(device.connectionState())
                            && LastConnectionStateType.PROGRAMMATIC.equals(device.lastConnectionStateType())
            )) {
                wasConnectedButProgrammaticallyDisconnectedBluetooth = device;
            }
        }

        /**
         * BLUETOOTH - BLUETOOTH CASE
         */
        if ((DeviceType.BLUETOOTH.equals(currently) || DeviceType.WIRED_HEADSET.equals(currently))
                || wasConnectedButProgrammaticallyDisconnectedBluetooth == null) {
            // A current Bluetooth or headset device is left in place, so no Bluetooth candidate is
            // offered.
            wasConnectedButProgrammaticallyDisconnectedBluetooth = null;
        }

        /**
         * HEADPHONES - HEADPHONES CASE
         */
        if ((DeviceType.BLUETOOTH.equals(currently) || DeviceType.WIRED_HEADSET.equals(currently))
                || headphones.isEmpty() || defaultIsBluetooth || defaultIsHeadphones) {
            // Headphones are dropped when a headset or Bluetooth device is already current or is
            // the default.
            headphones = Collections.emptyList();
        }

        /**
         * INTERNAL CASE
         */

        // wired headphones are only considered when no bluetooth device was picked
        boolean lookingForWiredHeadphones = wasConnectedButProgrammaticallyDisconnectedBluetooth == null;

        /**
         * We should avoid connecting something which are already at a correct state
         */

        MediaDevice deviceToConnect = null;

        /**
         * This will take the latest one found as the default one
         */
        if (lookingForWiredHeadphones && !headphones.isEmpty()) {
            // Headphones take priority over the Bluetooth candidate; only the first one listed is
            // used.
            deviceToConnect = headphones.get(0);
        } else if (null != wasConnectedButProgrammaticallyDisconnectedBluetooth) {
            if (!defaultIsBluetooth) {
                deviceToConnect = wasConnectedButProgrammaticallyDisconnectedBluetooth;
            }
        }

        /**
         * Use the default device / speaker as a connecting option
         */
        if (null == deviceToConnect && null != defaultDevice) {
            // connection to default device ? maybe not bluetooth, not headset
            /**
             * We now look for a speaker to connect (external or internal
             */
            Logger.d("connecting to a default device ? ");
            // A usable current device is kept rather than replaced with a speaker.
            if (null != current) {
                Logger.d("have a current device");
                deviceToConnect = null; // keep the current device
            } else if (!defaultIsInternal && !external.isEmpty()) {
                Logger.d("connecting to external speaker");
                deviceToConnect = external.get(0);
            } else if (!internal.isEmpty()) {
                Logger.d("connecting to internal speaker");
                deviceToConnect = internal.get(0);
            }
        }

        return deviceToConnect;
    }

    @Override
    public Promise<MediaDevice> getInitialMediaDevice(ConferenceService service, LocalAudio localAudio) {
        // Uses force true, so a manual choice or in-progress check does not block the first pick.
        // If enumeration fails the promise is rejected with that error.
        return new Promise<MediaDevice>(solver -> {
            localAudio.enumerateDevices()
                    .then((devices) -> {
                        solver.resolve(whichDeviceToConnect(devices, true));
                    }).error(error -> {
                        error.printStackTrace();
                        solver.reject(error);
                    });
        });
    }

    private boolean hasManuallySelectedDevice() {
        return null != manuallySelectedDevice;
    }

    @Override
    public MediaDevice getManuallySelectedDevice() {
        return manuallySelectedDevice;
    }

    @Override
    public boolean isDefaultSpeakerMode() {
        return speakerMode;
    }

    @Override
    public void setDefaultSpeakerMode(boolean enabled) {
        speakerMode = enabled;
    }

    @Override
    public void setManuallySelectedDevice(MediaDevice device) {
        this.manuallySelectedDevice = device;
    }
}
