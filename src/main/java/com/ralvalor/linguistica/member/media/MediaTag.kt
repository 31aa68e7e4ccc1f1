/*
 * Player item tag pairing a display description with its queue cursor.
 */
package com.ralvalor.linguistica.member.media

import android.support.v4.media.MediaDescriptionCompat

class MediaTag (
    val metadata: MediaDescriptionCompat,
    val queueCursor: QueueCursor,
)
