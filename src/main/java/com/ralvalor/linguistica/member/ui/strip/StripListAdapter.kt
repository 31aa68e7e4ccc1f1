/*
 * Binds the list of strips, where each row holds its own horizontal RecyclerView, and drives
 * paging for each row. StripListView supplies strips and states. Each bound row gets a scroll
 * listener that saves the inner layout state into states and calls checkScroll. checkScroll
 * updates the arrow flags and decides whether loadMore should fetch the next page from the view
 * model. The holder's loading flag blocks overlapping requests until the observed result arrives.
 */
package com.ralvalor.linguistica.member.ui.strip

import android.os.Parcelable
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.ObservableBoolean
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ralvalor.linguistica.member.data.models.strip.Strip
import com.ralvalor.linguistica.member.databinding.ViewStripBinding

class StripListAdapter(private val viewModel: StripFragmentViewModel, private val viewLifecycleOwner: LifecycleOwner) : RecyclerView.Adapter<StripListAdapter.ViewHolder>() {

    internal var strips: List<Strip> = listOf()
    /**
     * Holds inner scroll states keyed by adapter position. StripListView assigns its own array
     * here, so the entries saved by this adapter are the ones that view writes to its saved state.
     */
    internal var states: SparseArray<Parcelable> = SparseArray()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding = ViewStripBinding.inflate(inflater, parent, false)
        val manager = LinearLayoutManager(binding.root.context, LinearLayoutManager.HORIZONTAL, false)

        return ViewHolder(binding, manager)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // A new listener is made on each bind and kept on the holder, so onViewRecycled can remove
        // exactly that listener before the row is bound again.
        holder.scrollListener = object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)

                // save scroll state (if available)
                holder.binding.recyclerView.layoutState?.also {
                    // Uses bindingAdapterPosition rather than the bind-time position, so the saved
                    // state is keyed by the row's current place in the adapter.
                    states.put(holder.bindingAdapterPosition, it)
                }
                if (checkScroll(holder, holder.bindingAdapterPosition)) {
                    loadMore(holder)
                }
            }
        }

        holder.binding.also { binding ->
            binding.model = strips[position]
            binding.viewManager = holder.viewManager
            // Reads back the inner scroll state saved for this position, or null when none was
            // stored.
            binding.state = states[position]
            binding.loading = holder.loading
            binding.recyclerView.addOnScrollListener(holder.scrollListener!!)
        }

        // schedule a check for scroll (when recreating from saved state that can't be
        // scrolled any longer)
        holder.binding.root.postDelayed({
            // Uses the position captured at bind time. checkScroll returns false for any position
            // no longer inside strips.
            if (checkScroll(holder, position)) {
                loadMore(holder)
            }
        }, 250L)
    }

    override fun onViewRecycled(holder: ViewHolder) {
        super.onViewRecycled(holder)

        // remove listener
        holder.scrollListener?.also {
            holder.binding.recyclerView.removeOnScrollListener(it)
        }
    }

    override fun getItemCount(): Int {
        return strips.size
    }

    /**
     * Check if it's needed to load more items
     */
    fun checkScroll(holder: ViewHolder, position: Int): Boolean = strips.getOrNull(position)?.run {
        // For an empty strip this is -1, and findLastVisibleItemPosition also gives -1 when
        // nothing is visible, so arrowsRight stays false.
        val lastPosition = items.size - 1

        // set buttons visibility
        holder.binding.arrowsLeft = holder.viewManager.findFirstVisibleItemPosition() > 0
        holder.binding.arrowsRight = holder.viewManager.findLastVisibleItemPosition() < lastPosition

        // load more if needed
        /* if done do nothing */!done && /* if empty do nothing (it's already in loading state) */
                items.isNotEmpty() && /* if loading do nothing */
                !holder.loading.get() && /* calculate the last visible element */
                holder.viewManager.findLastVisibleItemPosition() + OFFSET_TO_LOAD_NEXT >= holder.viewManager.itemCount

    } ?: /* no strip */false

    /**
     * Load more items
     */
    fun loadMore(holder: ViewHolder) {
        // start loading
        holder.loading.set(true)

        holder.binding.model?.also { model ->
            viewModel?.loadMore(model)?.observe(viewLifecycleOwner, Observer {
                // The result carries inclusive first and last indices: first 10 and last 19 notify
                // 10 items starting at 10. A null result changes nothing but still clears loading.
                it?.run {
                    (last - first + 1).also { count ->
                        holder.binding.recyclerView.adapter?.notifyItemRangeChanged(first, count)
                    }
                }

                // stop loading
                holder.loading.set(false)
            })
        }
    }

    /**
     * loading is an ObservableBoolean handed to the row binding, so setting it updates the layout
     * and also gates checkScroll.
     */
    class ViewHolder(val binding: ViewStripBinding, val viewManager: LinearLayoutManager, var loading: ObservableBoolean = ObservableBoolean(false), var scrollListener: RecyclerView.OnScrollListener? = null) : RecyclerView.ViewHolder(binding.root)
}
