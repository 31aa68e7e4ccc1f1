/*
 * Builds a JSON object with an audio member and a video member that describe the devices in use,
 * for telemetry samples. Audio fields come from the MediaDevice passed in. Video fields come from
 * the provider's current capturer name and, when a CameraContext exists, from whether that camera
 * faces front.
 */
package com.calvofen.sdk.services.telemetry.device;

import com.calvofen.audio2.devices.MediaDevice;
import com.calvofen.sdk.media.camera.CameraCapturerProvider;
import com.calvofen.sdk.media.camera.CameraContext;
import com.google.gson.JsonObject;

/**
 * The media devices in use, for the telemetry samples: the audio device and the camera.
 */
public class MediaDevicesInfo {
    private final CameraContext cameraContext;
    private final CameraCapturerProvider cameraCapturerProvider;

    public MediaDevicesInfo(CameraContext cameraContext, CameraCapturerProvider cameraCapturerProvider) {
        this.cameraContext = cameraContext;
        this.cameraCapturerProvider = cameraCapturerProvider;
    }

    public JsonObject getDevicesInfo(MediaDevice audioDevice) {
        JsonObject devices = new JsonObject();

        JsonObject audio = new JsonObject();
        if (null != audioDevice) {
            audio.addProperty("id", audioDevice.id());
            audio.addProperty("name", audioDevice.name());
            // Device type and connection state are stored in string form; String.valueOf turns
            // null into "null".
            audio.addProperty("type", String.valueOf(audioDevice.deviceType()));
            audio.addProperty("state", String.valueOf(audioDevice.connectionState()));
        }
        // An absent device still yields an empty audio object, so both members are always present.
        devices.add("audio", audio);

        JsonObject video = new JsonObject();
        String camera = null != cameraCapturerProvider ? cameraCapturerProvider.getCurrentCapturerName() : null;
        // A null or empty capturer name leaves the video object empty.
        if (null != camera && !camera.isEmpty()) {
            video.addProperty("name", camera);
            if (null != cameraContext) video.addProperty("frontFacing", cameraContext.isFrontFacing(camera));
        }
        devices.add("video", video);

        return devices;
    }
}
