/*
 * Kinds of user action reported; toJson sends the constant's name as the action field.
 */
package com.calvofen.sdk.telemetry

enum class UserActionType {
    AudioCaptureModeChanged,
    ComfortNoiseLevelChanged,
    MuteStateChanged,
    MuteOutputStateChanged,
    DnrStatusChanged
}
