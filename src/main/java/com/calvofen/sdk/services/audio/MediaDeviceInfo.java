/*
 * Records a device's id, name, type and connection states when it is constructed, and keeps the
 * original device for callbacks. The dispatcher stores these records as its snapshot and compares
 * later device lists against them.
 */
package com.calvofen.sdk.services.audio;

import com.calvofen.audio2.devices.MediaDevice;
import com.calvofen.audio2.devices.description.ConnectionState;
import com.calvofen.audio2.devices.description.DeviceType;
import com.calvofen.audio2.devices.description.LastConnectionStateType;

public class MediaDeviceInfo {
    private final ConnectionState connectionState;
    private final LastConnectionStateType lastConnectionStateType;
    private final ConnectionState platformConnectionState;
    private final String id;
    private final String name;
    private final DeviceType deviceType;
    private final MediaDevice holder;

    /**
     * Every field is read once, here, so later state changes on the holder do not reach this
     * object.
     */
    protected MediaDeviceInfo(MediaDevice holder) {
        this.connectionState = holder.connectionState();
        this.lastConnectionStateType = holder.lastConnectionStateType();
        this.platformConnectionState = holder.platformConnectionState();
        this.id = holder.id();
        this.name = holder.name();
        this.deviceType = holder.deviceType();
        this.holder = holder;
    }

    public String name() {
        // Falls back to the id when no name was recorded.
        return null == name ? id() : name;
    }

    @Override
    public String toString() {
        // Prints the raw name field, so a missing name shows as null instead of the id.
        return "MediaDeviceInfo{" +
                "id='" + id + '\'' +
                ", name='" + name + '\'' +
                ", deviceType=" + deviceType +
                ", connectionState=" + connectionState +
                ", lastConnectionStateType=" + lastConnectionStateType +
                ", platformConnectionState=" + platformConnectionState +
                '}';
    }

    public ConnectionState connectionState() {
        return connectionState;
    }

    public DeviceType deviceType() {
        return deviceType;
    }

    public String id() {
        return id;
    }

    /**
     * Package-private, so only the dispatcher code can return the wrapped device to its callbacks.
     */
    MediaDevice mediaDevice() {
        return holder;
    }

    public ConnectionState platformConnectionState() {
        return platformConnectionState;
    }
}
