// Stand-in for the maker's com.zalsalin.voice.devicemanagement library: an audio device as listed by the device manager.
package com.zalsalin.voice.devicemanagement.devices;

import java.util.Objects;

/**
 * An audio device offered for routing. The type uses the values of android.media.AudioDeviceInfo
 * (1 built-in earpiece, 2 built-in speaker, 3 wired headset, 4 wired headphones, 7 Bluetooth SCO,
 * 11 USB device). Setters return the device so it can be built in one expression. Two devices are
 * equal when every field, the active flag included, is equal.
 */
public class AudioDeviceInfo {

    private static final int TYPE_BUILTIN_EARPIECE = android.media.AudioDeviceInfo.TYPE_BUILTIN_EARPIECE;
    private static final int TYPE_BUILTIN_SPEAKER = android.media.AudioDeviceInfo.TYPE_BUILTIN_SPEAKER;
    private static final int TYPE_BLUETOOTH_SCO = android.media.AudioDeviceInfo.TYPE_BLUETOOTH_SCO;

    /** Channel count and channel mask (AudioFormat.CHANNEL_*) of one side of a device. */
    public static class ChannelLayout {
        private final int channelCount;
        private final int channelMask;

        public ChannelLayout(int channelCount, int channelMask) {
            this.channelCount = channelCount;
            this.channelMask = channelMask;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (!(o instanceof ChannelLayout)) return false;
            ChannelLayout that = (ChannelLayout) o;
            return channelCount == that.channelCount && channelMask == that.channelMask;
        }

        @Override
        public int hashCode() {
            return Objects.hash(channelCount, channelMask);
        }

        @Override
        public String toString() {
            return channelCount + "ch/0x" + Integer.toHexString(channelMask);
        }
    }

    private String name;
    private int type;
    private int inputId;
    private int outputId;
    private android.media.AudioDeviceInfo inputDevice;
    private android.media.AudioDeviceInfo outputDevice;
    private boolean active;
    private ChannelLayout inputChannelLayout;
    private ChannelLayout outputChannelLayout;
    private int vendorId;
    private int productId;

    public AudioDeviceInfo() {
    }

    /** A copy of the given device (the platform devices and layouts are shared, they do not change). */
    public AudioDeviceInfo(AudioDeviceInfo other) {
        name = other.name;
        type = other.type;
        inputId = other.inputId;
        outputId = other.outputId;
        inputDevice = other.inputDevice;
        outputDevice = other.outputDevice;
        active = other.active;
        inputChannelLayout = other.inputChannelLayout;
        outputChannelLayout = other.outputChannelLayout;
        vendorId = other.vendorId;
        productId = other.productId;
    }

    public AudioDeviceInfo setName(String name) {
        this.name = name;
        return this;
    }

    public AudioDeviceInfo setType(int type) {
        this.type = type;
        return this;
    }

    public AudioDeviceInfo setInputId(int inputId) {
        this.inputId = inputId;
        return this;
    }

    public AudioDeviceInfo setOutputId(int outputId) {
        this.outputId = outputId;
        return this;
    }

    public AudioDeviceInfo setInputDevice(android.media.AudioDeviceInfo inputDevice) {
        this.inputDevice = inputDevice;
        return this;
    }

    public AudioDeviceInfo setOutputDevice(android.media.AudioDeviceInfo outputDevice) {
        this.outputDevice = outputDevice;
        return this;
    }

    public AudioDeviceInfo setIsActive(boolean active) {
        this.active = active;
        return this;
    }

    public AudioDeviceInfo setInputChannelLayout(ChannelLayout layout) {
        this.inputChannelLayout = layout;
        return this;
    }

    public AudioDeviceInfo setOutputChannelLayout(ChannelLayout layout) {
        this.outputChannelLayout = layout;
        return this;
    }

    public AudioDeviceInfo setVendorId(int vendorId) {
        this.vendorId = vendorId;
        return this;
    }

    public AudioDeviceInfo setProductId(int productId) {
        this.productId = productId;
        return this;
    }

    public String name() {
        return name;
    }

    public int type() {
        return type;
    }

    public int inputId() {
        return inputId;
    }

    public int outputId() {
        return outputId;
    }

    public boolean isActive() {
        return active;
    }

    public boolean isTypeBuiltinEarpiece() {
        return type == TYPE_BUILTIN_EARPIECE;
    }

    public boolean isTypeBuiltinSpeaker() {
        return type == TYPE_BUILTIN_SPEAKER;
    }

    public boolean isTypeBluetoothSco() {
        return type == TYPE_BLUETOOTH_SCO;
    }

    public String dump(String prefix, String tab) {
        return prefix + "name: " + name + '\n'
                + prefix + "type: " + type + '\n'
                + prefix + "inputId: " + inputId + '\n'
                + prefix + "outputId: " + outputId + '\n'
                + prefix + "active: " + active + '\n'
                + prefix + "inputChannelLayout: " + inputChannelLayout + '\n'
                + prefix + "outputChannelLayout: " + outputChannelLayout + '\n'
                + prefix + "vendorId: " + vendorId + '\n'
                + prefix + "productId: " + productId;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof AudioDeviceInfo)) return false;
        AudioDeviceInfo that = (AudioDeviceInfo) o;
        return type == that.type && inputId == that.inputId && outputId == that.outputId
                && active == that.active && vendorId == that.vendorId && productId == that.productId
                && Objects.equals(name, that.name)
                && Objects.equals(inputChannelLayout, that.inputChannelLayout)
                && Objects.equals(outputChannelLayout, that.outputChannelLayout);
    }

    @Override
    public int hashCode() {
        return Objects.hash(name, type, inputId, outputId, active, vendorId, productId);
    }

    @Override
    public String toString() {
        return "AudioDeviceInfo{name=" + name + ", type=" + type + ", inputId=" + inputId
                + ", outputId=" + outputId + ", active=" + active + "}";
    }
}
