// Stand-in for the maker's com.calvofen.audio2 library: who made the last connection change of a device.
package com.calvofen.audio2.devices.description;

/**
 * PROGRAMMATIC: the application connected or disconnected the device. A device whose last change
 * came from the platform carries no value (null).
 */
public enum LastConnectionStateType {
    PROGRAMMATIC
}
