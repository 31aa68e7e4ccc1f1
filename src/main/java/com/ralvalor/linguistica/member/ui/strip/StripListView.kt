/*
 * RecyclerView of strips that keeps each strip's inner scroll state across instance-state save and
 * restore. It owns the SparseArray and hands that same instance to StripListAdapter in setStrips,
 * so the states the adapter records are the ones written to the Bundle. refreshStrips lets callers
 * re-run the paging check on every row currently laid out.
 */
package com.ralvalor.linguistica.member.ui.strip

import android.content.Context
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.util.AttributeSet
import android.util.SparseArray
import com.ralvalor.linguistica.member.data.models.strip.Strip
import com.ralvalor.linguistica.member.ui.components.StatefulRecyclerView

private const val STATE_STRIPS = "strips-state"
/**
 * How many items before the end of a strip the next page is requested, as used by checkScroll.
 */
internal const val OFFSET_TO_LOAD_NEXT = 3

class StripListView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : StatefulRecyclerView(context, attrs, defStyleAttr) {

    private var stripStates: SparseArray<Parcelable> = SparseArray()

    private fun getStripListAdapter(): StripListAdapter? = adapter as? StripListAdapter

    override fun onSaveInstanceState(): Bundle {
        return super.onSaveInstanceState().also {
            it.putSparseParcelableArray(STATE_STRIPS, stripStates)
        }
    }

    override fun onRestoreInstanceState(state: Parcelable?) {
        if (state is Bundle) {
            // API 33 added the typed getter. Older versions fall back to the untyped one, and the
            // deprecation warning is suppressed only there.
            val strips: SparseArray<Parcelable>? = if (Build.VERSION.SDK_INT >= 33) {
                state.getSparseParcelableArray(STATE_STRIPS, Parcelable::class.java)
            } else @Suppress("DEPRECATION") {
                state.getSparseParcelableArray(STATE_STRIPS)
            }

            // A Bundle without this entry keeps the current states instead of clearing them.
            if (strips != null) {
                stripStates = strips
            }
        }

        super.onRestoreInstanceState(state)
    }

    fun setStrips(strips: List<Strip>?) {
        if (strips != null) {
            // States are assigned before strips and before the full refresh, so the rebound rows
            // read the restored states.
            getStripListAdapter()?.also { it.states = stripStates }
            getStripListAdapter()?.also { it.strips = strips }
            getStripListAdapter()?.notifyDataSetChanged()
        }
    }

    /**
     * Check if any strip needs to load more elements
     *
     * @return true if loading was started
     */
    fun refreshStrips(): Boolean {
        return getStripListAdapter()?.run {
            var loading = false

            // process each strip
            (0..itemCount).forEach { position ->
                // check strip
                val holder = findViewHolderForAdapterPosition(position)

                holder?.also {
                    val item = it as StripListAdapter.ViewHolder

                    // check scroll
                    if (checkScroll(item, position)) {
                        // load more if holder needs it
                        loadMore(item)
                        // Stays true once any row starts loading, so the result reports whether at
                        // least one load began.
                        loading = true
                    }
                }
            }

            loading
        } ?: /* needed in no adapter situations */false
    }
}
