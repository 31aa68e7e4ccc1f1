/*
 * A SegmentJson variant that passes program, audio metadata, speeds and strip item to its parent
 * and adds its own audio URL and generic content.
 */
package com.ralvalor.linguistica.member.data.json

import com.ralvalor.linguistica.member.services.Program

class SegmentGenericJson(program: Program,
                         audioMeta: AudioMetaJson,
                         audioSpeeds: AudioSpeedsJson,
                         stripItem: StripItemJson,
                         val audioUrl: String,
                         val content: GenericContentJson
) : SegmentJson(
    program,
    audioMeta,
    audioSpeeds,
    stripItem
)
