/*
 * Shows a program's playlists in a RecyclerView, keeping only writable ones unless the adapter was
 * built with full set. Each row gets its name, the edit flag and refresh, clean and download
 * action flags, and every tap is passed to PlaylistListActions. The action flags depend on
 * connectivity, edit mode and whether the playlist is downloaded and up to date. setData and
 * setEdit both replace state and redraw every row.
 */
package com.ralvalor.linguistica.member.ui.playlist

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.ralvalor.linguistica.member.data.models.playlist.Playlist
import com.ralvalor.linguistica.member.databinding.ViewPlaylistListItemBinding
import com.ralvalor.linguistica.member.services.NetworkService
import com.ralvalor.linguistica.member.ui.common.BindableDataAdapter
import com.ralvalor.linguistica.member.ui.common.BindableEditAdapter
import com.ralvalor.linguistica.member.ui.common.applyListItemClickIndication

class PlaylistListAdapter(
        private val listener: PlaylistListActions,
        private val gson: Gson,
        private val networkService: NetworkService,
        private val full: Boolean = false
): RecyclerView.Adapter<PlaylistListAdapter.ViewHolder>(),
        BindableDataAdapter<Playlist>,
        BindableEditAdapter {

    private var edit: Boolean = false
    private var data: List<Playlist> = listOf()


    class ViewHolder(val binding: ViewPlaylistListItemBinding): RecyclerView.ViewHolder(binding.root)


    init {
        // Row identity comes from getItemId, so each playlist id is expected to be unique within
        // data.
        setHasStableIds(true)
    }


    @SuppressLint("NotifyDataSetChanged")
    override fun setData(data: List<Playlist>?) {
        // Unless showing the full list, keep only playlists explicitly marked as writable
        this.data = data.orEmpty().let { if (full) it else it.filter { x -> x.model.readOnly == false } }
        // A full redraw is used because the list is swapped wholesale, with no diff against the
        // old list.
        notifyDataSetChanged()
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun setEdit(edit: Boolean) {
        this.edit = edit
        // Every visible row's action flags depend on edit, so all rows must be rebound.
        notifyDataSetChanged()
    }

    override fun getItemId(position: Int): Long =
            data[position].id.toLong()


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
            ViewHolder(ViewPlaylistListItemBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false))


    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val playlist = data[position]

        val context = holder.binding.root.context

        holder.binding.apply {
            name = playlist.name
            // The qualified name reads the adapter's flag; a plain edit inside apply refers to the
            // binding's own variable.
            this@PlaylistListAdapter.edit.let { edit = it }
            // In the filtered list or while offline, all three actions stay hidden whatever the
            // edit state.
            if (!full || !networkService.isOnline) {
                refresh = false
                clean = false
                download = false
            }
            else {
                // For example, a downloaded but stale playlist outside edit mode shows refresh and
                // clean but not download. A playlist not yet downloaded shows only download. In
                // edit mode all three are hidden.
                val canRefresh = playlist.isDownloaded(context) && !playlist.isUpToDate(context, gson)
                refresh = !this@PlaylistListAdapter.edit && canRefresh
                clean = !this@PlaylistListAdapter.edit && playlist.isDownloaded(context)
                download = !this@PlaylistListAdapter.edit && !playlist.isDownloaded(context)
            }

            root.setOnClickListener {
                listener.clickPlaylist(playlist)
            }

            root.setOnTouchListener { view, motionEvent ->
                if (this.edit == false) applyListItemClickIndication(view, motionEvent)
                true
            }

            actionRename.setOnClickListener {
                listener.renamePlaylist(playlist)
            }

            actionRemove.setOnClickListener {
                listener.removePlaylist(playlist)
            }

            // Refresh and download both go through downloadPlaylist; only the visible button
            // differs.
            actionRefresh.setOnClickListener {
                listener.downloadPlaylist(playlist)
            }

            actionDownload.setOnClickListener {
                listener.downloadPlaylist(playlist)
            }

            actionClean.setOnClickListener {
                listener.cleanPlaylist(playlist)
            }
        }
    }


    override fun getItemCount(): Int =
            data.size

}
