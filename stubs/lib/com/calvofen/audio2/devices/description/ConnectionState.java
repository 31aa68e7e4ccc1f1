// Stand-in for the maker's com.calvofen.audio2 library: the connection state of an audio device.
package com.calvofen.audio2.devices.description;

public enum ConnectionState {
    CONNECTING,
    CONNECTED,
    DISCONNECTING,
    DISCONNECTED
}
