/*
 * Two recording states carrying integer codes 1 and 2.
 */
package com.calvofen.sdk.models.v1;

public enum RecordingStatus {
    NOT_RECORDING(1),
    RECORDING(2);

    private int value;

    RecordingStatus(int value) {
        this.value = value;
    }

    public int value() {
        return value;
    }

    /**
     * Code 2 gives RECORDING; 1 and every other value give NOT_RECORDING.
     */
    public static RecordingStatus valueOf(int value) {
        switch (value) {
            default:
            case 1:
                return NOT_RECORDING;
            case 2:
                return RECORDING;
        }
    }
}
