/*
 * Wraps the array of playlists in one payload.
 */
package com.ralvalor.linguistica.member.data.json

class PlaylistsJson(val playlists: Array<PlaylistJson>) : BaseJson()
