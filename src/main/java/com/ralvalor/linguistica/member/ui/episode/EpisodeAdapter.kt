/*
 * Binds a list of StripItem into rows that show a cleaned title and a thumbnail, and forwards row
 * taps to an EpisodeActions listener. setData replaces the whole list and forces a full rebind.
 * Each row's image comes from a cached local file when one is found, otherwise from the remote
 * thumbnail URL.
 */
package com.ralvalor.linguistica.member.ui.episode

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.ralvalor.linguistica.member.data.models.strip.StripItem
import com.ralvalor.linguistica.member.databinding.ViewPlaylistItemBinding
import com.ralvalor.linguistica.member.extensions.fromHtml
import com.ralvalor.linguistica.member.extensions.getCached
import com.ralvalor.linguistica.member.services.removeTooltips
import com.ralvalor.linguistica.member.ui.common.BindableDataAdapter
import com.ralvalor.linguistica.member.ui.common.applyListItemClickIndication

class EpisodeAdapter(private val listener: EpisodeActions) : RecyclerView.Adapter<EpisodeAdapter.ViewHolder>(), BindableDataAdapter<StripItem> {
    private var data = listOf<StripItem>()

    init {
        // Stable ids come from getItemId, so every item in a list must have a distinct id, or rows
        // and animations can be mixed up.
        setHasStableIds(true)
    }

    /**
     * A null list is treated as empty, so getItemCount returns 0 and nothing is bound.
     */
    override fun setData(data: List<StripItem>?) {
        this.data = data ?: listOf()
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding = ViewPlaylistItemBinding.inflate(inflater, parent, false)
        // originalPosition starts at 0 and gets its real value only when the holder is bound.
        return ViewHolder(binding, 0)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = data[position]
        holder.originalPosition = position
        holder.binding.name = item.title?.removeTooltips()?.fromHtml()
        // The local thumbnail is tried first; Glide gets the remote thumbnail only when getCached
        // returns null.
        val cache = holder.binding.root.context.getCached(item.localThumbnail)

        cache?.let {
            Glide.with(holder.binding.root.context)
                    .load(it)
                    .into(holder.binding.image)
        } ?: run {
            Glide.with(holder.binding.root.context)
                    .load(item.thumbnail)
                    .into(holder.binding.image)
        }

        // The position is captured at bind time; notifyDataSetChanged rebinds every row, so the
        // captured index matches the current list.
        holder.binding.root.setOnClickListener {
            listener.clickItem(item, position)
        }

        // The touch listener only adds the press indication; the click listener above handles the
        // actual tap.
        holder.binding.root.setOnTouchListener(::applyListItemClickIndication)
    }

    override fun getItemCount(): Int {
        return data.size
    }

    override fun getItemId(position: Int): Long {
        // For example, an item with id 42 gets the stable id 42L.
        return data[position].id.toLong()
    }

    class ViewHolder(val binding: ViewPlaylistItemBinding, var originalPosition: Int): RecyclerView.ViewHolder(binding.root)

}
