/*
 * Renders a list of Option rows by inflating a bound header layout for each title and a bound
 * action layout for each element, and reports an element's id to callback when it is clicked.
 * Callers assign callback and pass rows to setOptions; in the layout editor, the plain layouts are
 * inflated with sample rows instead.
 */
package com.ralvalor.linguistica.member.ui.options

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import com.ralvalor.linguistica.member.R
import com.ralvalor.linguistica.member.databinding.ViewOptionsActionBinding
import com.ralvalor.linguistica.member.databinding.ViewOptionsHeaderBinding

class OptionsView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null)
    : LinearLayout(context, attrs) {
    /**
     * Read at click time, so reassigning it also changes what existing rows call; the default
     * ignores clicks.
     */
    var callback : (Int) -> Unit = {}

    fun setOptions(options: List<Option>) {
        // Clearing first makes each call replace the rows rather than append to them.
        removeAllViews()
        options.forEach { option -> addOption(option) }
    }

    private fun addOption(option: Option) {
        if (option is Option.Title)
            addTitle(option)
        else if (option is Option.Element)
            addElement(option)
    }

    private fun addTitle(option: Option.Title) {
        if (isInEditMode)
            LayoutInflater.from(context).inflate(R.layout.view_options_header, this, true)
        else {
            val binding = ViewOptionsHeaderBinding.inflate(LayoutInflater.from(context), this, true)
            binding.setText(option.title)
        }
    }

    private fun addElement(option: Option.Element) {
        if (isInEditMode)
            LayoutInflater.from(context).inflate(R.layout.view_options_action, this, true)
        else {
            val binding = ViewOptionsActionBinding.inflate(LayoutInflater.from(context), this, true)
            binding.setText(option.title)
            binding.setAction(option.action)
            binding.setOnClick { callback(option.id) }
        }
    }

    init {
        if (isInEditMode)
            setOptions(getOptionsList(context, "email@gmail.com", false))
    }
}
