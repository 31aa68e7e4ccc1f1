/*
 * A success event whose type is this class's simple name, carrying the camera side that resulted.
 */
package com.calvofen.sdk.events;

/**
 * Posted when the camera switch is done; isFront tells which camera is now active.
 */
public class CameraSwitchSuccessEvent extends SuccessEvent {
    public final boolean isFront;

    public CameraSwitchSuccessEvent(boolean isFront) {
        this.isFront = isFront;
    }
}
