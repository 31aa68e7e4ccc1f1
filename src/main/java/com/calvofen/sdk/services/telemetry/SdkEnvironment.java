/*
 * Each deprecated SDK environment carries a lowercase string label.
 */
package com.calvofen.sdk.services.telemetry;

import com.calvofen.sdk.utils.DeprecatedSince;

@DeprecatedSince("3.8")
@Deprecated
public enum SdkEnvironment {
    MEDIA("media"),
    SDK("native"),
    UXKIT("uxkit"),
    CORDOVA("corcova"),
    REACT_NATIVE("react-native");

    /**
     * This label field is separate from the inherited name() method: SDK.name is "native" while
     * SDK.name() returns "SDK".
     */
    public final String name;

    SdkEnvironment(String name) {
        this.name = name;
    }
}
