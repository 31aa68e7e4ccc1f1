/*
 * RecyclerView that shows one strip. It starts with an empty adapter and a LinearLayoutManager,
 * swaps in a StripItemAdapter when a model is set, and hands a saved state to the base class's
 * position restore.
 */
package com.ralvalor.linguistica.member.ui.strip

import android.content.Context
import android.os.Parcelable
import android.util.AttributeSet
import androidx.recyclerview.widget.LinearLayoutManager
import com.ralvalor.linguistica.member.data.models.strip.Strip
import com.ralvalor.linguistica.member.ui.components.StatefulRecyclerView

class StripView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : StatefulRecyclerView(context, attrs, defStyleAttr) {

    init {
        // set empty adapter if no bound model
        this.adapter = StripItemEmptyAdapter()

        // set the layout manager
        this.layoutManager = LinearLayoutManager(context)
    }

    fun setModel(model: Strip?) {
        // A null model leaves the adapter that is already set in place.
        model?.also {
            // set adapter
            this.adapter = StripItemAdapter(it)
        }
    }

    fun setState(state: Parcelable?) {
        // set new state
        this.savedState = state

        // restore position
        this.restorePosition()
    }
}
