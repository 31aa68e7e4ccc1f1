/*
 * Promise-based start and stop of the local camera, with one start taking a front flag.
 */
package com.calvofen.sdk.services.video;

import com.calvofen.promise.Promise;

/**
 * The local camera in the current conference.
 */
public interface LocalVideo {
    Promise<Boolean> start();

    Promise<Boolean> start(boolean front);

    Promise<Boolean> stop();
}
