// Stand-in for the maker's com.calvofen.audio2 library: the kind of an audio output device.
package com.calvofen.audio2.devices.description;

public enum DeviceType {
    /** Earpiece, the phone's call speaker. */
    INTERNAL_SPEAKER,
    /** Loudspeaker. */
    EXTERNAL_SPEAKER,
    WIRED_HEADSET,
    BLUETOOTH,
    /** Media playback route, not a call route. */
    NORMAL_MEDIA
}
