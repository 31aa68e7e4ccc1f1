/*
 * Builds the params for creating a playlist. The name is always included; pdf, flashcard and
 * readOnly entries are optional.
 */
package com.ralvalor.linguistica.member.repos

import com.ralvalor.linguistica.member.services.ApiService

import kotlin.Unit

private class CreatePlaylistOptions(
    private val name: String,
    private val pdf: String?,
    private val flashcard: String?,
    private val readOnly: Boolean
): (ApiService.Options)->Unit {
    override fun invoke(post: ApiService.Options) {
        val params = mutableMapOf<String, Any>(
            "playlistName" to name
        )
        // A null pdf or flashcard leaves its key out entirely rather than sending an empty value.
        pdf?.let { params["pdf"] = it }
        flashcard?.let { params["flashcard"] = it }
        // A false readOnly omits the key instead of sending false, so name A with pdf and
        // flashcard null and readOnly true gives {playlistName=A, readOnly=true}.
        if (readOnly) params["readOnly"] = "true"
        post.params = params
    }
}
