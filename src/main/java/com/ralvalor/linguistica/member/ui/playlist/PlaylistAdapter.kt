/*
 * Shows playlist items in a RecyclerView, binding each item's segment title, credits and
 * thumbnail, and passes taps, removals and reorders to a PlaylistActions listener. setData and
 * setEdit replace state and redraw every row. Drags start from a row's move handle through an
 * ItemTouchHelper attached when the adapter joins a RecyclerView. onItemMove reorders only the
 * local list, and the listener hears of a reorder only through onItemMoved.
 */
package com.ralvalor.linguistica.member.ui.playlist

import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.ViewGroup
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.ralvalor.linguistica.member.data.models.playlist.PlaylistItem
import com.ralvalor.linguistica.member.databinding.ViewPlaylistItemBinding
import com.ralvalor.linguistica.member.extensions.fromHtml
import com.ralvalor.linguistica.member.extensions.getCached
import com.ralvalor.linguistica.member.extensions.swap
import com.ralvalor.linguistica.member.services.removeTooltips
import com.ralvalor.linguistica.member.ui.common.BindableDataAdapter
import com.ralvalor.linguistica.member.ui.common.BindableEditAdapter
import com.ralvalor.linguistica.member.ui.common.applyListItemClickIndication

class PlaylistAdapter
constructor(private val
            listener: PlaylistActions
) : RecyclerView.Adapter<PlaylistAdapter.ViewHolder>(),
        BindableDataAdapter<PlaylistItem>,
        BindableEditAdapter {

    // originalPosition is set to the bound position on every bind; new holders start at 0.
    class ViewHolder(val binding: ViewPlaylistItemBinding,
                     var originalPosition:Int)
        :RecyclerView.ViewHolder(binding.root)

    init {
        /**
         * Stable ids come from getItemId, so item ids must be unique within data.
         */
        setHasStableIds(true)
    }
    private val helper: ItemTouchHelper = ItemTouchHelper(ItemMoveHelper(this))
    private var data: List<PlaylistItem> = emptyList()
    private var edit: Boolean = false


    override fun setData(data: List<PlaylistItem>?) {
        // A null list is stored as empty, so getItemCount returns 0.
        this.data = data?: emptyList()
        notifyDataSetChanged()
    }

    override fun setEdit(edit: Boolean) {
        // The flag is copied into each row's binding only on bind, hence the full redraw.
        this.edit = edit
        notifyDataSetChanged()
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        helper.attachToRecyclerView(recyclerView)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ViewPlaylistItemBinding.inflate(LayoutInflater.from(parent.context),
                parent,
                false)
        return ViewHolder(binding, 0)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = data[position]
        holder.originalPosition = position
        with(holder.binding){
            this.edit = this@PlaylistAdapter.edit

            // Rows whose item has no segment keep the name, credits and image their recycled
            // binding last held.
            item.segment?.let {
                name = it.title?.removeTooltips()?.fromHtml()
                credits = it.credits
                // A cached local thumbnail is loaded first; only when getCached gives null is the
                // remote thumbnail loaded.
                root.context.getCached(it.stripItem?.localThumbnail)?.let { thumb ->
                    Glide
                            .with(root.context)
                            .load(thumb)
                            .into(this.image)
                }?:Glide.with(root.context).load(it.stripItem?.thumbnail).into(this.image)
            }

            // The index is the one from this bind; notifyItemMoved does not rebind, so it stays
            // until the row is bound again.
            root.setOnClickListener {listener.clickItem(item, position)}
            // Returning true consumes the event, so the view's own touch handling is skipped; the
            // press indication is drawn only outside edit mode.
            root.setOnTouchListener { v, event ->
                if (this.edit == false){
                    applyListItemClickIndication(v, event)
                }
                true
            }
            actionMove.setOnTouchListener { _, event ->
                if (event.action == MotionEvent.ACTION_DOWN && listener.canMove()){
                    helper.startDrag(holder)
                }
                true
            }
            actionRemove.setOnClickListener {
                listener.removeItem(item)
            }
        }
    }

    override fun getItemCount() = data.size

    override fun getItemId(position: Int): Long {
        // The Int id is widened to Long.
        return data[position].id.toLong()
    }


    // Moves the item at fromPosition to toPosition through neighbour swaps on a copy of data: 1 to
    // 3 calls swap(1,2) then swap(2,3), and 3 to 1 calls swap(3,2) then swap(2,1). Equal positions
    // swap nothing but still notify and return true.
    internal fun onItemMove(fromPosition: Int, toPosition: Int): Boolean {
        val mut = data.toMutableList()
        when {
            fromPosition < toPosition -> {
                for (i in fromPosition until toPosition) {
                    mut.swap(i, i + 1)
                }
            }
            fromPosition > toPosition -> {
                for (i in fromPosition downTo toPosition + 1){
                    mut.swap(i, i - 1)
                }
            }
        }
        // data is replaced, not mutated in place, and the listener is not told here.
        data = mut
        notifyItemMoved(fromPosition, toPosition)
        return true
    }

    internal fun onItemMoved(fromPosition: Int, toPosition: Int){
        // Reports the item now at toPosition, as already reordered by onItemMove; an out-of-range
        // toPosition is ignored.
        if (toPosition in data.indices) {
            this.listener.moveItem(data[toPosition], fromPosition, toPosition)
        }
    }


}
