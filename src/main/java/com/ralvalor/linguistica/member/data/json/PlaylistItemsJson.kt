/*
 * A playlist name with its array of entries.
 */
package com.ralvalor.linguistica.member.data.json

class PlaylistItemsJson(
    val playlistName: String,
    val items: Array<PlaylistItemJson>
) : BaseJson()
