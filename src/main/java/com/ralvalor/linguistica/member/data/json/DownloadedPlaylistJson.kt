/*
 * Bundles a playlist's metadata with its item list in one payload.
 */
package com.ralvalor.linguistica.member.data.json

class DownloadedPlaylistJson(
    val playlist: PlaylistJson,
    val items: PlaylistItemsJson
) : BaseJson()
