/*
 * Spinner adapter over styled strings whose drop-down rows show each full SpannedString, wrapping
 * onto several lines.
 */
package com.ralvalor.linguistica.member.ui.options

import android.content.Context
import android.text.SpannedString
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView
import com.ralvalor.linguistica.member.R

internal class StorageArrayAdapter (context: Context, private val storage: List<SpannedString>)
    : ArrayAdapter<SpannedString>(context, R.layout.simple_spinner_item, storage) {
    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view = convertView ?: super.getDropDownView(position, null, parent)
        (view as? TextView)?.apply {
            text = storage[position]
            setSingleLine(false)
        }
        return view
    }
}
