/*
 * Compares each new device list against a snapshot of the previous one, matched by id, and reports
 * the difference to a DeviceListDispatcher. Every call to dispatch checks four things: added
 * devices, removed devices, devices that became DISCONNECTED and devices that became CONNECTED. It
 * then replaces the snapshot, so the next call compares against the states captured here.
 */
package com.calvofen.sdk.services.audio;

import com.calvofen.audio2.devices.MediaDevice;
import com.calvofen.audio2.devices.description.ConnectionState;
import com.calvofen.sdk.logger.CalvofenLogger;
import com.calvofen.sdk.utils.Map;

import java.util.List;

public class DefaultDeviceListDispatcher {
    private static final CalvofenLogger Logger = new CalvofenLogger("DefaultDeviceListDispatcher");

    /**
     * May be null, as the selection policy passes it; each callback site checks for null, so with
     * null only logging happens.
     */
    private DeviceListDispatcher dispatcher;
    /**
     * Null until the first dispatch, which selects the first-call branch.
     */
    private List<MediaDeviceInfo> lastMediaDevices;

    public DefaultDeviceListDispatcher(DeviceListDispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }

    /**
     * Returns true on the first call, otherwise only when something was added, removed or newly
     * disconnected.
     */
    public boolean dispatch(List<MediaDevice> mediaDevices) {
        boolean changed = true;
        /**
         * Here we dispatch if any changes (either the state of the devices or added/removed ones)
         * occur
         */
        if (lastMediaDevices != null) {

            /**
             * We should notify any new devices or removed devices known by the system
             */
            List<MediaDeviceInfo> added = Map.map(Map.filter(mediaDevices, mediaDevice -> {
                // Devices are matched by id, so a device whose state changed but whose id stayed
                // the same is not counted as added.
                MediaDeviceInfo found = Map.find(lastMediaDevices, (previous) -> previous.id().equals(mediaDevice.id()));
                return found == null;
            }), (it) -> {
                MediaDeviceInfo info = new MediaDeviceInfo(it);
                Logger.i("ADDED DEVICES: " + info);
                if (null != dispatcher) {
                    dispatcher.onDeviceAdded(info.mediaDevice());
                }
                return info;
            });

            /**
             * We should notify any new devices or removed devices known by the system
             */
            List<MediaDeviceInfo> removed = Map.map(Map.filter(lastMediaDevices, (previous) -> {
                MediaDevice found = Map.find(mediaDevices, (now) -> previous.id().equals(now.id()));
                return found == null;
            }), (it) -> {
                Logger.i("REMOVED DEVICES: " + it);
                if (null != dispatcher) {
                    dispatcher.onDeviceRemoved(it.mediaDevice());
                }
                return it;
            });


            /**
             * We should notify any changes in device connection state
             */
            List<MediaDeviceInfo> disconnected = Map.map(filterDevicesWhichAreNowInANewState(mediaDevices, lastMediaDevices, ConnectionState.DISCONNECTED), (it) -> {
                MediaDeviceInfo info = new MediaDeviceInfo(it);
                Logger.i("DISCONNECTED DEVICES: " + info);
                if (null != dispatcher) {
                    dispatcher.onDeviceDisconnected(info.mediaDevice());
                }
                return info;
            });

            /**
             * We should notify any changes in device connection state
             */
            Map.map(filterDevicesWhichAreNowInANewState(mediaDevices, lastMediaDevices, ConnectionState.CONNECTED), (it) -> {
                MediaDeviceInfo info = new MediaDeviceInfo(it);
                Logger.i("CONNECTED DEVICES: " + info);
                if (null != dispatcher) {
                    dispatcher.onDeviceConnected(info.mediaDevice());
                }
                return info;
            });

            // Newly connected devices are not part of this test, so a change that only connects a
            // known device returns false.
            changed = !(added.isEmpty() && removed.isEmpty() && disconnected.isEmpty());
        } else {
            // On the first call every device is reported as added, whatever its state, and no
            // connect or disconnect callbacks fire.
            for (MediaDevice mediaDevice : mediaDevices) {
                Logger.i("ADDED DEVICES: " + mediaDevice.toString());
                if (null != dispatcher) {
                    dispatcher.onDeviceAdded(mediaDevice);
                }
            }
        }

        // Wraps each device in a MediaDeviceInfo, which copies its states now, so the next call
        // compares against these values.
        lastMediaDevices = Map.map(mediaDevices, MediaDeviceInfo::new);
        return changed;
    }

    /**
     * Keeps devices from the new list that were already known and have just moved into the given
     * state.
     */
    List<MediaDevice> filterDevicesWhichAreNowInANewState(
            List<MediaDevice> newDevices,
            List<MediaDeviceInfo> previousDevices,
            ConnectionState connectionState) {
        return Map.filter(newDevices, (now) -> {
            MediaDeviceInfo found = Map.find(previousDevices, (previous) -> previous.id().equals(now.id()));

            if (null == found) {
                // Unknown ids are skipped here because the added pass already reports them.
                return false;
            } else {
                // Example: previous DISCONNECTED, now CONNECTED, asked for CONNECTED gives true.
                // Previous CONNECTED, now CONNECTED gives false, so a steady state is reported
                // only once.
                return connectionState == now.connectionState() && connectionState != found.connectionState();
            }
        });

    }
}
