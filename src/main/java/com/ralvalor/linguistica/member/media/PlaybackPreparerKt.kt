/*
 * Bundle keys that SegmentBundle writes and PlaybackPreparer reads to carry the program and the
 * playlist position.
 */
@file:JvmName("PlaybackPreparerKt")

package com.ralvalor.linguistica.member.media

const val MEDIA_PROGRAM = "media_program"
const val PLAYLIST_ID = "playlist_id"
const val PLAYLIST_ITEM = "playlist_item"
const val PLAYLIST_OFFLINE = "playlist_offline"
