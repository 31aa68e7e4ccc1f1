/*
 * Returns the current item's tag when it is a MediaTag, otherwise null.
 */
package com.ralvalor.linguistica.member.extensions

import com.google.android.exoplayer2.Player
import com.ralvalor.linguistica.member.media.MediaTag

fun Player.getMediaTag(): MediaTag? = currentMediaItem?.localConfiguration?.tag as? MediaTag
