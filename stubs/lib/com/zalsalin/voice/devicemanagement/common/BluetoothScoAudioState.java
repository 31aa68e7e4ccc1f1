// Stand-in for the maker's com.zalsalin.voice.devicemanagement library: a Bluetooth SCO audio link change.
package com.zalsalin.voice.devicemanagement.common;

/**
 * A change of the Bluetooth SCO audio link, as broadcast by AudioManager. The sticky broadcast
 * delivered when the receiver registers is flagged as initial.
 */
public class BluetoothScoAudioState {

    public enum State {
        CONNECTED,
        DISCONNECTED
    }

    private final State state;
    private final boolean initialStickyBroadcast;

    public BluetoothScoAudioState(State state, boolean initialStickyBroadcast) {
        this.state = state;
        this.initialStickyBroadcast = initialStickyBroadcast;
    }

    public State state() {
        return state;
    }

    public boolean isInitialStickyBroadcast() {
        return initialStickyBroadcast;
    }

    @Override
    public String toString() {
        return "BluetoothScoAudioState{state=" + state + ", initialSticky=" + initialStickyBroadcast + "}";
    }
}
