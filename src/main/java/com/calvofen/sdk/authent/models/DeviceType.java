/*
 * Maps device kinds to integer identifiers and back, so a stored or received number can be turned
 * into a device type.
 */
package com.calvofen.sdk.authent.models;

import com.fasterxml.jackson.annotation.JsonProperty;

public enum DeviceType {

    WINDOWS(0),
    IPHONE(1),
    ANDROID(2),
    PSTN(3),
    MAC(4);
    @JsonProperty("device_type")
    private final int value;

    DeviceType(int value) {
        this.value = value;
    }

    /**
     * Any id outside 1 to 4, such as -1 or 7, falls to the default branch and yields WINDOWS, just
     * as 0 does.
     */
    public static DeviceType fromId(int id) {
        switch (id) {
            case 1:
                return IPHONE;
            case 2:
                return ANDROID;
            case 3:
                return PSTN;
            case 4:
                return MAC;
            case 0:
            default:
                return WINDOWS;
        }
    }

    public int value() {
        return value;
    }
}
