/*
 * Starts or stops receiving one given participant's video, each call answered by a boolean
 * promise.
 */
package com.calvofen.sdk.services.video;

import com.calvofen.promise.Promise;
import com.calvofen.sdk.models.Participant;

/**
 * Reception of a remote participant's video.
 */
public interface RemoteVideo {
    Promise<Boolean> start(Participant participant);

    Promise<Boolean> stop(Participant participant);
}
