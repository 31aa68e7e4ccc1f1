/*
 * Static filter over media devices. It keeps the non-null devices of one type that the sound
 * manager does not mark as incompatible.
 */
package com.calvofen.sdk.utils;

import com.calvofen.audio2.devices.MediaDevice;
import com.calvofen.audio2.devices.description.DeviceType;
import com.calvofen.sdk.media.audio.SoundManager;

import java.util.List;

public final class AudioUtils {

    private AudioUtils() {
    }

    /**
     * The devices of the given type that the sound manager can use.
     */
    public static List<MediaDevice> ofType(SoundManager soundManager, List<MediaDevice> devices, DeviceType type) {
        return Map.filter(devices, device -> null != device
                && type.equals(device.deviceType())
                && (null == soundManager || !soundManager.isIncompatible(device)));
    }
}
