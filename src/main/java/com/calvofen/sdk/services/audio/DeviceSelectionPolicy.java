package com.calvofen.sdk.services.audio;

import com.calvofen.audio2.devices.MediaDevice;
import com.calvofen.promise.Promise;
import com.calvofen.sdk.services.ConferenceService;

import java.util.List;

/**
 * This is a policy or interface that any implementations can define
 */
public interface DeviceSelectionPolicy {

    /**
     * When the list of devices is updated, you can react on this
     *
     * @param list the list of devices
     * @return true if any updates to the device list were made, false otherwise
     */
    boolean updateMediaDevices(List<MediaDevice> list);

    /**
     * Called when the engine wants to know if disconnect / connect on this as
     * a post list device update method
     *
     * @param list the list of devices
     * @param force if the selection should be forced
     * @return the MediaDevice to connect, can be null to avoid any connection option
     */
    MediaDevice whichDeviceToConnect(List<MediaDevice> list, boolean force);

    /**
     *  when a new device should be connected for a first connection
      * @param conferenceService the conference service
     * @param localAudio the local audio
     * @return a new promise to a media device
     */
    Promise<MediaDevice> getInitialMediaDevice(ConferenceService conferenceService, LocalAudio localAudio);

    /**
     * this returns the manually selected device
     * @return the manually selected device or null
     */
    MediaDevice getManuallySelectedDevice();

    boolean isDefaultSpeakerMode();

    void setDefaultSpeakerMode(boolean enabled);

    void setManuallySelectedDevice(MediaDevice device);
}
