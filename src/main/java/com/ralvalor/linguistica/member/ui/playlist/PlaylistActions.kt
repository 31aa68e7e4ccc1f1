/*
 * Callbacks the playlist adapter uses for row taps, drag reorders, the drag gate and removals.
 */
package com.ralvalor.linguistica.member.ui.playlist

import com.ralvalor.linguistica.member.data.models.playlist.PlaylistItem

interface PlaylistActions {
    fun clickItem(item: PlaylistItem, index: Int)

    fun moveItem(item: PlaylistItem, fromPosition: Int, toPosition: Int)

    /**
     * Checked at each touch-down on a row's move handle, before a drag starts.
     */
    fun canMove(): Boolean

    fun removeItem(item: PlaylistItem)

}
