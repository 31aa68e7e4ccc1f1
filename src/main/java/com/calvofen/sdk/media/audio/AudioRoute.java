/*
 * Maps a media device's type to a route and tells whether that route needs the proximity sensor.
 * Only the earpiece route does. from falls back to ROUTE_MEDIA for a null device, a null type or
 * any unlisted type such as NORMAL_MEDIA.
 */
package com.calvofen.sdk.media.audio;

import com.calvofen.audio2.devices.MediaDevice;
import com.calvofen.audio2.devices.description.DeviceType;

/**
 * Where the sound goes: the phone's earpiece, its loudspeaker, a headset, a Bluetooth device, or
 * the normal media output outside of a call.
 */
public enum AudioRoute {
    ROUTE_PHONE(true),
    ROUTE_SPEAKER(false),
    ROUTE_HEADSET(false),
    ROUTE_BLUETOOTH(false),
    ROUTE_MEDIA(false);

    private final boolean useProximitySensor;

    AudioRoute(boolean useProximitySensor) {
        this.useProximitySensor = useProximitySensor;
    }

    /**
     * @return true when the phone is held to the ear on this route, so the screen must follow the
     * proximity sensor
     */
    public boolean useProximitySensor() {
        return useProximitySensor;
    }

    public static AudioRoute from(MediaDevice device) {
        // A null device and a device without a type both end at ROUTE_MEDIA.
        DeviceType type = null != device ? device.deviceType() : null;
        if (null == type) return ROUTE_MEDIA;
        switch (type) {
            // INTERNAL_SPEAKER is the earpiece, so it becomes ROUTE_PHONE, the one route that
            // turns the proximity sensor on.
            case INTERNAL_SPEAKER:
                return ROUTE_PHONE;
            case EXTERNAL_SPEAKER:
                return ROUTE_SPEAKER;
            case WIRED_HEADSET:
                return ROUTE_HEADSET;
            case BLUETOOTH:
                return ROUTE_BLUETOOTH;
            default:
                return ROUTE_MEDIA;
        }
    }
}
