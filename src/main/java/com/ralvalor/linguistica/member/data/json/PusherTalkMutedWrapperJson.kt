/*
 * Carries a speaker's mute change, a speaker string and a muted flag, with its timestamp passed to
 * BaseEventJson.
 */
package com.ralvalor.linguistica.member.data.json

class PusherTalkMutedWrapperJson(
    val speaker: String,
    val muted: Boolean,
    timestamp: TimestampJson
) : BaseEventJson(timestamp) {

    override val roomId: Int
        get() = throw NotImplementedError()

}
