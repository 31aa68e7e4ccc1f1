/*
 * Builds a WebRTC JavaAudioDeviceModule for the given context with stereo output and the hardware
 * echo canceler and noise suppressor turned on. Low latency is turned on only when the caller asks
 * for it. The error callbacks it installs ignore every audio record and audio track error.
 */
package com.calvofen.android.media.stream;

import android.content.Context;

import org.webrtc.audio.AudioDeviceModule;
import org.webrtc.audio.JavaAudioDeviceModule;

public class JavaAudioDeviceModuleFactory {
    public static AudioDeviceModule createAudioDeviceModule(Context context, boolean enableLowLatencyMode) {
        // The record and track callbacks set here have empty handlers, so init, start and runtime
        // errors that the module reports go nowhere.
        JavaAudioDeviceModule.Builder builder = JavaAudioDeviceModule.builder(context)
                .setUseStereoOutput(true)
                .setUseHardwareAcousticEchoCanceler(true)
                .setUseHardwareNoiseSuppressor(true)
                .setAudioRecordErrorCallback(createEmptyAudioRecordErrorCallback())
                .setAudioTrackErrorCallback(createEmptyAudioTrackErrorCallback());

        // When the flag is false, the low latency setting is never touched and the builder keeps
        // its own default.
        if (enableLowLatencyMode) {
            builder.setUseLowLatency(true);
        }

        return builder.createAudioDeviceModule();
    }

    /**
     * Each call returns a new callback whose three record error handlers ignore their arguments.
     */
    public static JavaAudioDeviceModule.AudioRecordErrorCallback createEmptyAudioRecordErrorCallback() {
        return new  JavaAudioDeviceModule.AudioRecordErrorCallback() {
            @Override
            public void onWebRtcAudioRecordInitError(String errorMessage) {
                // empty
            }

            @Override
            public void onWebRtcAudioRecordStartError(JavaAudioDeviceModule.AudioRecordStartErrorCode errorCode, String errorMessage) {
                // empty
            }

            @Override
            public void onWebRtcAudioRecordError(String errorMessage) {
                // empty
            }
        };
    }

    /**
     * Each call returns a new callback whose three track error handlers ignore their arguments.
     */
    public static JavaAudioDeviceModule.AudioTrackErrorCallback createEmptyAudioTrackErrorCallback() {
        return new  JavaAudioDeviceModule.AudioTrackErrorCallback() {
            @Override
            public void onWebRtcAudioTrackInitError(String errorMessage) {
                // empty
            }

            @Override
            public void onWebRtcAudioTrackStartError(JavaAudioDeviceModule.AudioTrackStartErrorCode errorCode, String errorMessage) {
                // empty
            }

            @Override
            public void onWebRtcAudioTrackError(String errorMessage) {
                // empty
            }
        };
    }
}
