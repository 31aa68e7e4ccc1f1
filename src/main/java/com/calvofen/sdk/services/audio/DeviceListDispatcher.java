package com.calvofen.sdk.services.audio;

import com.calvofen.audio2.devices.MediaDevice;

/**
 * Helper class to resume any diff when the list of device changes
  */
public interface DeviceListDispatcher {
    /**
     * Called once for each device in the diff, with no guaranteed order between devices.
     */
    void onDeviceAdded(MediaDevice it);

    void onDeviceRemoved(MediaDevice it);

    void onDeviceDisconnected(MediaDevice it);

    /**
     * Only called for devices already known in the previous list whose state changed to connected.
     */
    void onDeviceConnected(MediaDevice it);
}
