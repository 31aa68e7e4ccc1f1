// Stand-in for the maker's com.zalsalin.voice.devicemanagement library: the plug state of a wired headset.
package com.zalsalin.voice.devicemanagement.common;

import android.media.AudioDeviceInfo;

/**
 * A wired headset (with microphone) or headphones (without) being plugged or unplugged, with the
 * platform audio devices of its input and output sides.
 */
public class WiredHeadsetPlugState {

    private final boolean plugged;
    private final boolean microphone;
    private final String name;
    private final AudioDeviceInfo inputDevice;
    private final AudioDeviceInfo outputDevice;

    public WiredHeadsetPlugState(boolean plugged, boolean microphone, String name,
                                 AudioDeviceInfo inputDevice, AudioDeviceInfo outputDevice) {
        this.plugged = plugged;
        this.microphone = microphone;
        this.name = name;
        this.inputDevice = inputDevice;
        this.outputDevice = outputDevice;
    }

    public boolean isPlugged() {
        return plugged;
    }

    public boolean hasMicrophone() {
        return microphone;
    }

    public String getName() {
        return name;
    }

    public AudioDeviceInfo getInputDevice() {
        return inputDevice;
    }

    public AudioDeviceInfo getOutputDevice() {
        return outputDevice;
    }

    /** The platform id of the input side, 0 when unknown. */
    public int getInputDeviceId() {
        return inputDevice != null ? inputDevice.getId() : 0;
    }

    /** The platform id of the output side, 0 when unknown. */
    public int getOutputDeviceId() {
        return outputDevice != null ? outputDevice.getId() : 0;
    }

    @Override
    public String toString() {
        return "WiredHeadsetPlugState{plugged=" + plugged + ", microphone=" + microphone + ", name=" + name
                + ", inputId=" + getInputDeviceId() + ", outputId=" + getOutputDeviceId() + "}";
    }
}
