package com.ralvalor.linguistica.member.media

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Custom command names shared with the service and its clients; both sides must use the same
 * strings.
 */
const val COMMAND_ONGOING = "setOngoing"
const val COMMAND_PLAYBACK_SPEED = "playbackSpeed"

/**
 * Key under which a command's argument is passed.
 */
const val COMMAND_ARG = "arg"

const val DEFAULT_AUDIO_RATE = 1.0F

/**
 * Session event name that MediaConnector decodes into a SegmentBundle.
 */
const val EVENT_SEGMENT_BUNDLE = "event_segment_bundle_update"

private const val MEDIA_ROOT_ID = "media_root_id"
private const val NOTIFICATION_ID = 43551
private const val AGENT = "Vox-Android-Media-Service"
private const val LOG_TAG = "MediaService"

/**
 * Returns a function that calls [destinationFunction] at most once per [intervalMs],
 * always with the latest argument it received.
 */
fun <T> throttle(
    intervalMs: Long = 100L,
    coroutineScope: CoroutineScope,
    destinationFunction: (T) -> Unit
): (T) -> Unit {
    var throttleJob: Job? = null
    var latestParam: T? = null

    return { param: T ->
        latestParam = param
        // A job is started only when none exists or the last one finished; calls arriving inside
        // the window only update the latest argument. With 100 ms, calls at 0, 30 and 90 ms yield
        // one call at 100 ms with the 90 ms value.
        if (throttleJob?.isCompleted != false) {
            throttleJob = coroutineScope.launch {
                delay(intervalMs)
                @Suppress("UNCHECKED_CAST")
                destinationFunction(latestParam as T)
            }
        }
    }
}
