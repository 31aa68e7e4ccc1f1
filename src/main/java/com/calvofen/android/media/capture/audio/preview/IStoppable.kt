/*
 * Declares a single no-argument stop operation for implementers to provide.
 */
package com.calvofen.android.media.capture.audio.preview

interface IStoppable {
    fun stop();
}
