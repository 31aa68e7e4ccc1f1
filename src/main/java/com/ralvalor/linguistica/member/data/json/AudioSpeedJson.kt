/*
 * One speed option: a key, the float rate applied to audio and a label to display.
 */
package com.ralvalor.linguistica.member.data.json

class AudioSpeedJson(
    val key: String,
    val audioRate: Float,
    val displayRate: String
): BaseJson()
