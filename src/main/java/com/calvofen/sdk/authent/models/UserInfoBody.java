/*
 * Carries the user and device data sent when identifying. The identity fields are fixed at
 * construction, while the device fields are assigned afterwards and stay null until then.
 */
package com.calvofen.sdk.authent.models;

/**
 * Body of the identify request: who the user is and on which device.
 */
public class UserInfoBody {
    public final String name;
    public final String externalId;
    public final String avatarUrl;
    public final String sdkVersion;
    /**
     * The constructor does not set this or the two device fields below, so they are null until
     * assigned.
     */
    public String deviceIdentifier;
    public DeviceType deviceType;
    public String devicePushToken;

    public UserInfoBody(String name, String externalId, String avatarUrl, String sdkVersion) {
        this.name = name;
        this.externalId = externalId;
        this.avatarUrl = avatarUrl;
        this.sdkVersion = sdkVersion;
    }

    @Override
    public String toString() {
        // Leaves out the avatar URL, SDK version, device identifier and push token.
        return "UserInfoBody{name='" + name + "', externalId='" + externalId + "', deviceType=" + deviceType + "}";
    }
}
