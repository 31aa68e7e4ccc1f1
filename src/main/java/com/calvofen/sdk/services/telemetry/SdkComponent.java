/*
 * Maps each SDK component to the string name it is reported under; contains checks a name against
 * those strings with exact, case-sensitive matching.
 */
package com.calvofen.sdk.services.telemetry;

public enum SdkComponent {
    APP("app"),
    MEDIA("media"),
    SDK("android-sdk"),
    CAC("cac"),
    CACDB("cacdb");


    public final String componentName;

    SdkComponent(String name) {
        componentName = name;
    }

    public static boolean contains(String name) {
        for (SdkComponent component : SdkComponent.values()) {
            if (component.componentName.equals(name)) return true;
        }
        return false;
    }

}
