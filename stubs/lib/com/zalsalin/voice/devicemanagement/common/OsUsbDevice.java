// Stand-in for the maker's com.zalsalin.voice.devicemanagement library: a USB audio device (input and output side).
package com.zalsalin.voice.devicemanagement.common;

import android.media.AudioDeviceInfo;

public class OsUsbDevice {

    private final AudioDeviceInfo inputDevice;
    private final AudioDeviceInfo outputDevice;
    private final int vendorId;
    private final int productId;
    private final String productName;

    public OsUsbDevice(AudioDeviceInfo inputDevice, AudioDeviceInfo outputDevice, int vendorId, int productId, String productName) {
        this.inputDevice = inputDevice;
        this.outputDevice = outputDevice;
        this.vendorId = vendorId;
        this.productId = productId;
        this.productName = productName;
    }

    public AudioDeviceInfo getInputDevice() {
        return inputDevice;
    }

    public AudioDeviceInfo getOutputDevice() {
        return outputDevice;
    }

    /** The platform id of the input side, 0 when the device has no input. */
    public int getInputId() {
        return inputDevice != null ? inputDevice.getId() : 0;
    }

    /** The platform id of the output side, 0 when the device has no output. */
    public int getOutputId() {
        return outputDevice != null ? outputDevice.getId() : 0;
    }

    public int getVendorId() {
        return vendorId;
    }

    public int getProductId() {
        return productId;
    }

    public String getProductName() {
        return productName;
    }

    @Override
    public String toString() {
        return "OsUsbDevice{name=" + productName + ", vendorId=" + vendorId + ", productId=" + productId
                + ", inputId=" + getInputId() + ", outputId=" + getOutputId() + "}";
    }
}
