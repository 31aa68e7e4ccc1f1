/*
 * Builds link strings from playlist and episode JSON fields; a null field yields null.
 */
package com.ralvalor.linguistica.member.extensions

import com.ralvalor.linguistica.member.data.json.EpisodeJson
import com.ralvalor.linguistica.member.data.json.PlaylistJson

/**
 * Greedy match cuts from ".com/" to the last hyphen: "x.com/a-b-card" becomes "x.com/card".
 */
val PlaylistJson.flashcardUrl: String?
    get() = flashcard?.replace("""\.com/.*-""".toRegex(), """.com/""")

val EpisodeJson.flashcardUrl: String?
    get() = flashcard?.replace("""\.com/.*-""".toRegex(), """.com/""")

val PlaylistJson.pdfUrl: String?
    get() = pdf?.let { program.apiTarget + pdf }

val EpisodeJson.pdfUrl: String?
    get() = pdf?.let { program.apiTarget + pdf }
