/*
 * Shows announcements in a RecyclerView. setData replaces the whole list and redraws every row,
 * and onBindViewHolder fills each recycled row from one AnnouncementJson. Titles and paragraphs go
 * through the shared tag regex, each paragraph becomes its own centered TextView built in code,
 * and the date uses the shared formatter. Tapping the url view sends the item's link in a VIEW
 * intent.
 */
package com.ralvalor.linguistica.member.ui.announcements

import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.net.Uri
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.ralvalor.linguistica.member.R
import com.ralvalor.linguistica.member.data.json.AnnouncementJson
import com.ralvalor.linguistica.member.databinding.ViewAnnouncementItemBinding
import com.ralvalor.linguistica.member.ui.common.BindableDataAdapter
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * Gives, for example, "Tuesday, March 5 3:07 PM"; Locale.US keeps day and month names in English
 * whatever the device language.
 */
private const val DATE_FORMAT = "EEEE, MMMM d h:mm a"

// Strips markup tags from announcement text
private val rep = Regex("<([^>]+)>")
private val formatter = SimpleDateFormat(DATE_FORMAT, Locale.US)

class AnnouncementsAdapter(private val context: Context): RecyclerView.Adapter<AnnouncementsAdapter.ViewHolder>(), BindableDataAdapter<Any> {
    private var data = listOf<AnnouncementJson>()

    @Suppress("UNCHECKED_CAST")
    override fun setData(data: List<Any>?) {
        // The list arrives untyped through BindableDataAdapter and the cast is unchecked, so a
        // wrong element type only fails when a row is bound. Null becomes an empty list.
        this.data = (data as List<AnnouncementJson>?) ?: listOf()
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ViewAnnouncementItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val model = data[position]
        holder.binding.model = model
        holder.binding.title.text = model.title?.replace(rep, "")
        // Rows are recycled, so the previous item's paragraphs must be cleared first or they would
        // pile up.
        holder.binding.textLayout.removeAllViews()
        model.text?.forEach {
            val textView = TextView(context)
            textView.text = it.replace(rep, "")
            textView.setTextColor(ContextCompat.getColor(textView.context, R.color.announcementsText))
            val params = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            // 4 dp converted to pixels with the system density, applied on the right and bottom;
            // at density 2.0 that is 8 px.
            params.setMargins(0, 0, (4 * Resources.getSystem().displayMetrics.density).toInt(),
                (4 * Resources.getSystem().displayMetrics.density).toInt())
            textView.layoutParams = params
            textView.textAlignment = TextView.TEXT_ALIGNMENT_CENTER
            holder.binding.textLayout.addView(textView)
        }
        model.datetime?.asDate?.let {
            holder.binding.date.text = formatter.format(it)
        }
        holder.binding.url.setOnClickListener {
            // The listener captures this item's model, so each rebind replaces it. A null url
            // opens nothing.
            val url = model.url ?: return@setOnClickListener
            val browserIntent = Intent( "android.intent.action.VIEW", Uri.parse(url))
            context.startActivity(browserIntent)
        }
    }

    override fun getItemCount() = data.size

    class ViewHolder(val binding: ViewAnnouncementItemBinding): RecyclerView.ViewHolder(binding.root)
}
