/*
 * Two-value enum; MediaStream uses Camera when no type is given.
 */
package com.calvofen.android.media.stream;

/**
 * Kind of a media stream: the participant's camera and microphone, or a screen share.
 */
public enum MediaStreamType {
    Camera,
    ScreenShare
}
