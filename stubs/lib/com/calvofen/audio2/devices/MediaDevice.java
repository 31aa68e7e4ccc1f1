// Stand-in for the maker's com.calvofen.audio2 library: one audio route as seen at one moment.
package com.calvofen.audio2.devices;

import com.calvofen.audio2.devices.description.ConnectionState;
import com.calvofen.audio2.devices.description.DeviceType;
import com.calvofen.audio2.devices.description.LastConnectionStateType;

/**
 * Snapshot of an audio device: its identity, its kind, the state the application asked for
 * (connectionState), the state the platform reports (platformConnectionState) and who made the
 * last change. A new snapshot is made whenever the device list is enumerated again.
 */
public class MediaDevice {

    private final String id;
    private final String name;
    private final DeviceType deviceType;
    private final ConnectionState connectionState;
    private final ConnectionState platformConnectionState;
    private final LastConnectionStateType lastConnectionStateType;

    public MediaDevice(String id, String name, DeviceType deviceType,
                       ConnectionState connectionState, ConnectionState platformConnectionState,
                       LastConnectionStateType lastConnectionStateType) {
        this.id = id;
        this.name = name;
        this.deviceType = deviceType;
        this.connectionState = connectionState;
        this.platformConnectionState = platformConnectionState;
        this.lastConnectionStateType = lastConnectionStateType;
    }

    public String id() {
        return id;
    }

    public String name() {
        return name;
    }

    public DeviceType deviceType() {
        return deviceType;
    }

    public ConnectionState connectionState() {
        return connectionState;
    }

    public ConnectionState platformConnectionState() {
        return platformConnectionState;
    }

    public LastConnectionStateType lastConnectionStateType() {
        return lastConnectionStateType;
    }

    @Override
    public String toString() {
        return "MediaDevice{id=" + id + ", name=" + name + ", type=" + deviceType
                + ", state=" + connectionState + ", platform=" + platformConnectionState
                + ", last=" + lastConnectionStateType + "}";
    }
}
