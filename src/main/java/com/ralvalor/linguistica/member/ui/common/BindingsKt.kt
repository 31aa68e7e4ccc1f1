/*
 * Data binding adapters that push bound values into views. List data and the edit flag go to a
 * StatefulRecyclerView's adapter, size and margins rewrite the view's layout params, and text
 * attributes show HTML or a formatted date. Several adapters keep the current setting when a value
 * is null or the target has the wrong type.
 */
@file:JvmName("BindingsKt")

package com.ralvalor.linguistica.member.ui.common

import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.databinding.BindingAdapter

import com.ralvalor.linguistica.member.extensions.fromHtml
import com.ralvalor.linguistica.member.extensions.fullFormat
import com.ralvalor.linguistica.member.extensions.nisFormat
import com.ralvalor.linguistica.member.extensions.dateFormat
import com.ralvalor.linguistica.member.extensions.timeFormat
import com.ralvalor.linguistica.member.ui.components.StatefulRecyclerView

import java.util.Date

/**
 * Binding attribute for setting RecyclerView data on the existing adapter.
 */
@BindingAdapter("data")
fun <T> setRecyclerViewData(recyclerView: StatefulRecyclerView, data: List<T>?) {
    (recyclerView.adapter as? BindableDataAdapter<T>)?.setData(data?.toMutableList())
}

/**
 * The flag is ignored unless the adapter implements BindableEditAdapter.
 */
@BindingAdapter("edit")
fun setRecyclerViewEdit(recyclerView: StatefulRecyclerView, edit: Boolean) {
    (recyclerView.adapter as? BindableEditAdapter)?.setEdit(edit)
}

@BindingAdapter(value = ["android:layout_width", "android:layout_height"], requireAll = false)
fun setLayoutSize(
    view: View,
    width: Int?,
    height: Int?
) {
    // Because requireAll is false, either attribute may be missing. A null side keeps its current
    // size, so setting only a height of 100 leaves the width unchanged.
    view.layoutParams = view.layoutParams.apply {
        this.width = width ?: this.width
        this.height = height ?: this.height
    }
}

@BindingAdapter(
    value = ["android:layout_marginLeft", "android:layout_marginTop", "android:layout_marginRight", "android:layout_marginBottom"],
    requireAll = false
)
/**
 * Despite its name, this sets all four margins. Any side left null keeps its current margin.
 */
fun setMarginTop(
    view: View,
    left: Int?,
    top: Int?,
    right: Int?,
    bottom: Int?
) {
    (view.layoutParams as? ViewGroup.MarginLayoutParams)?.let {
        it.setMargins(
            left ?: it.leftMargin,
            top ?: it.topMargin,
            right ?: it.rightMargin,
            bottom ?: it.bottomMargin
        )
        // Assigning the params back makes the view apply the changed margins.
        view.layoutParams = it
    }
}

@BindingAdapter("html")
fun setHtml(view: TextView, html: String?) {
    // A null html leaves the existing text untouched, unlike setDate, which clears it.
    html?.let {
        view.text = html.fromHtml()
    }
}

@BindingAdapter(value = ["text", "dateFormat"], requireAll = false)
fun TextView.setDate(date: Date?, dateFormat: String?) {
    // The dateFormat key picks the formatter, and a missing or unknown key falls back to the full
    // format. For example, "time" uses timeFormat. A null date shows an empty string.
    text = when (dateFormat) {
        "nis" -> date?.nisFormat
        "date" -> date?.dateFormat
        "time" -> date?.timeFormat
        "full" -> date?.fullFormat
        else -> date?.fullFormat
    } ?: ""
}
