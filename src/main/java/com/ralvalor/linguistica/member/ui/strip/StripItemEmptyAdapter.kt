/*
 * Placeholder adapter that reports zero items, so RecyclerView never creates or binds a holder.
 * StripView installs it until a Strip model is set.
 */
package com.ralvalor.linguistica.member.ui.strip

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/**
 * An empty adapter fallback
 */
internal class StripItemEmptyAdapter
    : RecyclerView.Adapter<StripItemEmptyAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(parent)
    }

    override fun getItemCount(): Int {
        return 0
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view)
}
