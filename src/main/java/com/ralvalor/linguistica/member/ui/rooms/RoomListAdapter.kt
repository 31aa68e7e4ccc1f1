/*
 * Binds a list of rooms to item views and forwards each button click to a RoomListListener with
 * the room it belongs to. setData and setEdit replace their state wholesale, and each triggers a
 * full rebind. Beginner rooms get their level text from the rooms cached in roomRepo for the
 * room's program, and other levels use a string resource. The l360 flag is passed to the
 * enter-button visibility checks on each bind.
 */
package com.ralvalor.linguistica.member.ui.rooms

import android.content.res.Resources
import android.text.SpannedString
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.RecyclerView
import com.ralvalor.linguistica.member.R
import com.ralvalor.linguistica.member.data.RoomLevel
import com.ralvalor.linguistica.member.data.RoomState
import com.ralvalor.linguistica.member.data.RoomType
import com.ralvalor.linguistica.member.data.json.RoomJson
import com.ralvalor.linguistica.member.data.json.RoomsJson
import com.ralvalor.linguistica.member.databinding.ViewRoomItemBinding
import com.ralvalor.linguistica.member.extensions.fromHtml
import com.ralvalor.linguistica.member.repos.RoomRepo
import com.ralvalor.linguistica.member.ui.common.BindableDataAdapter
import com.ralvalor.linguistica.member.ui.common.BindableEditAdapter
import com.ralvalor.linguistica.member.ui.components.ProfileHeadView

/**
 * l360 is mutable but changing it does not notify the adapter, so visible rows keep their old
 * enter buttons until they are bound again.
 */
class RoomListAdapter(
        private val listener: RoomListListener,
        private val roomRepo: RoomRepo,
        var l360: Boolean
) : RecyclerView.Adapter<RoomListAdapter.ViewHolder>(),
        BindableDataAdapter<RoomJson>,
        BindableEditAdapter {

    private var edit = false
    private var data = listOf<RoomJson>()

    init {
        // Stable ids come from each room's id in getItemId, so ids must be unique within the list.
        setHasStableIds(true)
    }

    override fun setData(data: List<RoomJson>?) {
        // A null list is treated as empty and clears the rows.
        this.data = data ?: listOf()
        notifyDataSetChanged()
    }

    override fun setEdit(edit: Boolean) {
        this.edit = edit
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ViewRoomItemBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
        )
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val room = data[position]
        val binding = holder.binding

        // Edit controls appear only when edit mode is on and the room is one of the user's own
        // rooms.
        binding.edit = edit && room.myRoom

        // For beginner rooms, the repo entry for the program is cast to MutableLiveData, its
        // current value is read, and the sub-level's tileLevel is taken. A null at any step leaves
        // the label with null text. Otherwise the text becomes, for example, "<b>Level</b>: A1"
        // rendered from HTML.
        binding.level.text = if (room.level == RoomLevel.Beginner) {
            (roomRepo.data[room.program] as MutableLiveData<RoomsJson>?)?.value?.roomMeta?.beginner?.findSubLevel(room.subLevel)?.run {
                SpannedString.valueOf(tileLevel)
            }
        } else {
            room.level?.let {
                SpannedString.valueOf(holder.binding.level.context.getString(it.title))
            }
        }?.let {
            "<b>Level</b>: $it".fromHtml()
        }

        binding.enter.visibility = if (room.showEnter(l360)) View.VISIBLE else View.GONE
        binding.enterSpeaker.visibility = if (room.showEnterSpeaker) View.VISIBLE else View.GONE
        binding.enterListener.visibility = if (room.showEnterListener(l360)) View.VISIBLE else View.GONE

        // Listeners are set again on every bind because recycled holders still carry handlers for
        // the room they showed before.
        binding.addToCalendar.setOnClickListener { listener.addToCalendar(room) }
        binding.more.setOnClickListener { listener.roomDetails(room) }
        binding.book.setOnClickListener { listener.toggleBook(room) }
        binding.actionRemove.setOnClickListener { listener.removeRoom(room) }
        binding.actionEdit.setOnClickListener { listener.editRoom(room) }
        binding.enterSpeaker.setOnClickListener { listener.joinRoom(room, false) }
        binding.enterListener.setOnClickListener { listener.joinRoom(room, true) }

        if (room.type == RoomType.Workshop) {
            // An unbooked workshop still in the Created state sends the book click to roomDetails
            // instead of toggling the booking. This replaces the handler set above.
            if (!room.booked && room.state == RoomState.Created) {
                binding.more.setText(R.string.action_howto_prepare_book)
                binding.book.setOnClickListener { listener.roomDetails(room) }
            } else {
                binding.more.setText(R.string.action_howto_prepare)
                binding.book.setOnClickListener { listener.toggleBook(room) }
            }
        } else {
            binding.more.setText(R.string.room_details)
        }
        // Clears profile heads left from the room this recycled holder showed before.
        binding.speakers.removeAllViews()
        for (speaker in room.speakersLive) {
            val head = ProfileHeadView(binding.root.context)
            head.layoutParams = ViewGroup.MarginLayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
            ).also { p ->
                p.setMargins(0, 0, (8 * Resources.getSystem().displayMetrics.density).toInt(), 0)
            }
            head.setImage(speaker.profile.displayImage)
            head.setInitials(speaker.profile.displayInitials)
            // 32 dp, so at density 3.0 each head is 96 px square.
            head.setSize((32 * Resources.getSystem().displayMetrics.density).toInt())
            binding.speakers.addView(head)

        }
        binding.room = room
    }

    override fun getItemCount(): Int {
        return data.size
    }

    override fun getItemId(position: Int): Long {
        return data[position].id.toLong()
    }

    class ViewHolder(val binding: ViewRoomItemBinding) : RecyclerView.ViewHolder(binding.root)
}
