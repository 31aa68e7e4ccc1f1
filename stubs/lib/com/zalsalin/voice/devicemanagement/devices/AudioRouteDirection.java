// Stand-in for the maker's com.zalsalin.voice.devicemanagement library: which side of the audio route an action is for.
package com.zalsalin.voice.devicemanagement.devices;

public enum AudioRouteDirection {
    NONE,
    INPUT,
    OUTPUT,
    INPUT_AND_OUTPUT
}
