/*
 * Turns a playlist items JSON response into PlaylistItems and tags them with the playlist id that
 * was requested.
 */
package com.ralvalor.linguistica.member.repos

import com.ralvalor.linguistica.member.data.json.PlaylistItemsJson
import com.ralvalor.linguistica.member.data.models.playlist.PlaylistItem
import com.ralvalor.linguistica.member.data.models.playlist.PlaylistItems

internal class RunAndHandleItemsMapper(private val playlistId:Int): (PlaylistItemsJson)-> PlaylistItems {
    override fun invoke(res: PlaylistItemsJson): PlaylistItems {
        // The id comes from the constructor, not from the response. Entries with a null recordType
        // are dropped, so three items with one null give two PlaylistItem values.
        return PlaylistItems(
            playlistId,
            res.playlistName,
            res.items.filter { it.recordType != null }.map { PlaylistItem(it) }
        )
    }
}
