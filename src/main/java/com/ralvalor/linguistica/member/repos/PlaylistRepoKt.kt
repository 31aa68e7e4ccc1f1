/*
 * Holds the relative request paths for playlist operations, all under series/playlists.
 */
package com.ralvalor.linguistica.member.repos

// -------------------------------------------
// playlist related paths
// -------------------------------------------
private const val PATH_PLAYLISTS                = "series/playlists"

/**
 * Create, remove and rename act on whole playlists; the paths below act on a single playlist or on
 * its items.
 */
private const val PATH_PLAYLISTS_CREATE         = "series/playlists/create"
private const val PATH_PLAYLISTS_REMOVE         = "series/playlists/remove"
private const val PATH_PLAYLISTS_RENAME         = "series/playlists/rename"

private const val PATH_PLAYLIST_ADD_ITEM        = "series/playlists/addItem"
private const val PATH_PLAYLIST_DOWNLOAD        = "series/playlists/download"

/**
 * The load path ends in the singular playlist, unlike the plural list path above.
 */
private const val PATH_PLAYLIST_LOAD            = "series/playlists/playlist"
private const val PATH_PLAYLIST_MOVE_ITEM       = "series/playlists/moveItem"

private const val PATH_PLAYLIST_REMOVE_ITEM     = "series/playlists/removeItem"
