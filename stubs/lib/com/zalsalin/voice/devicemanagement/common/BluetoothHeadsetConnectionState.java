// Stand-in for the maker's com.zalsalin.voice.devicemanagement library: a Bluetooth headset connection change.
package com.zalsalin.voice.devicemanagement.common;

import android.bluetooth.BluetoothDevice;
import android.media.AudioDeviceInfo;

/**
 * A connection change of a Bluetooth headset, described either by the BluetoothDevice or by its
 * SCO sink (output) and source (input) audio devices.
 */
public class BluetoothHeadsetConnectionState {

    public enum State {
        CONNECTED,
        DISCONNECTING,
        DISCONNECTED
    }

    private final State state;
    private final BluetoothDevice bluetoothDevice;
    private final AudioDeviceInfo sinkDevice;
    private final AudioDeviceInfo sourceDevice;

    public BluetoothHeadsetConnectionState(State state, BluetoothDevice bluetoothDevice,
                                           AudioDeviceInfo sinkDevice, AudioDeviceInfo sourceDevice) {
        this.state = state;
        this.bluetoothDevice = bluetoothDevice;
        this.sinkDevice = sinkDevice;
        this.sourceDevice = sourceDevice;
    }

    public State state() {
        return state;
    }

    public BluetoothDevice bluetoothDevice() {
        return bluetoothDevice;
    }

    public AudioDeviceInfo sinkDevice() {
        return sinkDevice;
    }

    public AudioDeviceInfo sourceDevice() {
        return sourceDevice;
    }

    @Override
    public String toString() {
        return "BluetoothHeadsetConnectionState{state=" + state + ", device=" + bluetoothDevice
                + ", sink=" + (sinkDevice != null ? sinkDevice.getId() : "null")
                + ", source=" + (sourceDevice != null ? sourceDevice.getId() : "null") + "}";
    }
}
