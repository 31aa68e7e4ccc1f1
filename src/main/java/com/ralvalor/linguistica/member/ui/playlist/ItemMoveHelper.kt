/*
 * Connects an ItemTouchHelper to PlaylistAdapter. Each step of a drag goes to onItemMove, and the
 * net move goes to onItemMoved once the row is released.
 */
package com.ralvalor.linguistica.member.ui.playlist

import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView

/**
 * Drag-to-reorder for the playlist: rows move in the adapter while dragged, and the move is
 * reported once, from the row's bound position to where it was dropped. Drags are started by
 * the adapter (startDrag), not by long press; swiping is off.
 */
class ItemMoveHelper(private val adapter: PlaylistAdapter) : ItemTouchHelper.Callback() {

    override fun isLongPressDragEnabled() = false

    override fun isItemViewSwipeEnabled() = false

    override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) =
        makeMovementFlags(ItemTouchHelper.UP or ItemTouchHelper.DOWN, 0)

    /**
     * The adapter's answer is returned to ItemTouchHelper as whether this step's move took place.
     */
    override fun onMove(
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        target: RecyclerView.ViewHolder
    ) = adapter.onItemMove(viewHolder.bindingAdapterPosition, target.bindingAdapterPosition)

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) =
        throw UnsupportedOperationException("Playlist rows cannot be swiped")

    override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
        super.clearView(recyclerView, viewHolder)
        // The cast means this callback only works with PlaylistAdapter.ViewHolder rows. For
        // example, a row bound at 2 and dragged to 5 gets onItemMove 2 to 3, 3 to 4 and 4 to 5,
        // then onItemMoved(2, 5) here. If it is dropped back at 2, nothing is reported.
        val from = (viewHolder as PlaylistAdapter.ViewHolder).originalPosition
        val to = viewHolder.bindingAdapterPosition
        if (to != RecyclerView.NO_POSITION && from != to) {
            adapter.onItemMoved(from, to)
        }
    }
}
