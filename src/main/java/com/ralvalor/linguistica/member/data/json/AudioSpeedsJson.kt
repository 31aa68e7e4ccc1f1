/*
 * Lists the speed options and names the default one by its key rather than by its index.
 */
package com.ralvalor.linguistica.member.data.json

class AudioSpeedsJson (
    val defaultKey: String,
    val speeds: Array<AudioSpeedJson>
): BaseJson()
