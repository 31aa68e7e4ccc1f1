// Stand-in for the maker's com.zalsalin.voice.devicemanagement library: list helpers of the device manager.
package com.zalsalin.voice.devicemanagement.utils;

import com.zalsalin.voice.devicemanagement.devices.AudioDeviceInfo;

import java.util.ArrayList;
import java.util.List;

public final class Utils {

    private Utils() {
    }

    /** A new, empty and modifiable list. */
    public static <T> List<T> emptyList() {
        return new ArrayList<>();
    }

    /** A new list of copies of the given devices; null for a null list. */
    public static List<AudioDeviceInfo> deepCopy(List<AudioDeviceInfo> devices) {
        if (devices == null) return null;
        List<AudioDeviceInfo> copy = new ArrayList<>(devices.size());
        for (AudioDeviceInfo device : devices) {
            copy.add(device != null ? new AudioDeviceInfo(device) : null);
        }
        return copy;
    }
}
