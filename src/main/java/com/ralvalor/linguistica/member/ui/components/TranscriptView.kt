/*
 * Builds a table with one row per transcript item, showing the host's name and the line in a
 * TooltipView so that tooltip markup in the line works. On tablets or in landscape, the host and
 * the line go into separate cells. Otherwise they are combined into one formatted string whose
 * host part is bold and colored. setTranscript always clears the old rows first, and a null array
 * leaves the table empty.
 */
package com.ralvalor.linguistica.member.ui.components

import android.content.Context
import android.content.res.Resources
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.util.AttributeSet
import android.util.TypedValue
import android.widget.TableLayout
import android.widget.TableRow
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat

import com.ralvalor.linguistica.member.R
import com.ralvalor.linguistica.member.data.json.TranscriptItemJson
import com.ralvalor.linguistica.member.extensions.fromHtml
import com.ralvalor.linguistica.member.extensions.isLandscape
import com.ralvalor.linguistica.member.extensions.isTablet

@Suppress("unused")
class TranscriptView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : TableLayout(context, attrs) {

    init {
        layoutParams = TableLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
    }

    fun setTranscript(transcript: Array<TranscriptItemJson>?) {
        removeAllViews()
        if (transcript != null)
            appendTranscript(transcript)
    }

    private fun appendTranscript(transcript: Array<TranscriptItemJson>) {
        val resources = resources
        val tabletMode = resources.isTablet()

        // Every row shares these params. The weight of 1 lets the text cell take the remaining row
        // width, and only rowParams carries the bottom spacing.
        val params = TableLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
        val rowParams = TableRow.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, 1f)
        rowParams.bottomMargin = resources.getDimension(R.dimen.content_transcript_spacing).toInt()
        val mRowParams = TableRow.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, 1f)

        for ((i, item) in transcript.withIndex()) {
            val row = TableRow(context)
            row.layoutParams = params
            // The last row uses the params without a margin, so with 3 items rows 0 and 1 get
            // spacing and row 2 leaves no trailing gap.
            val textParams = if (i < transcript.size - 1) rowParams else mRowParams

            if (tabletMode || context.isLandscape)
                appendForTablet(row, item, textParams)
            else
                appendForMobile(row, item, textParams)

            addView(row)
        }
    }

    private fun appendForTablet(rowView: TableRow, row: TranscriptItemJson, textParams: TableRow.LayoutParams) {
        val hostParams = TableRow.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
        // Margins of 10 and 12 density-independent pixels are converted with the system density,
        // so at density 2 they become 20px left and 24px right.
        hostParams.setMargins((10 * Resources.getSystem().displayMetrics.density).toInt(), 0, (12 * Resources.getSystem().displayMetrics.density).toInt(), 0)
        val host = TextView(context)
        // getDimension already returns pixels, so the PX unit keeps the size from being scaled a
        // second time.
        host.setTextSize(TypedValue.COMPLEX_UNIT_PX, host.resources.getDimension(R.dimen.content_font_size))
        host.setLineSpacing(
            ResourcesCompat.getFloat(host.resources, R.dimen.content_line_add_spacing),
            ResourcesCompat.getFloat(host.resources, R.dimen.content_line_mult_spacing)
        )
        // A host named X is shown as "X:".
        host.text = String.format("%s:", row.host)
        host.setTextColor(ContextCompat.getColor(host.context, R.color.hostColor))
        host.typeface = Typeface.DEFAULT_BOLD
        host.layoutParams = hostParams
        rowView.addView(host)
        val tooltipView = TooltipView(context)
        tooltipView.setTextSize(TypedValue.COMPLEX_UNIT_PX, tooltipView.resources.getDimension(R.dimen.content_font_size))
        tooltipView.setLineSpacing(
            ResourcesCompat.getFloat(tooltipView.resources, R.dimen.content_line_add_spacing),
            ResourcesCompat.getFloat(tooltipView.resources, R.dimen.content_line_mult_spacing)
        )
        // Assigning text goes through TooltipView.setText, so the line is HTML-converted and its
        // tooltip markup becomes spans.
        tooltipView.text = row.line
        tooltipView.layoutParams = textParams
        rowView.addView(tooltipView)
    }

    private fun appendForMobile(rowView: TableRow, row: TranscriptItemJson, textParams: TableRow.LayoutParams) {
        // The string resource formats the host and the line together before the HTML is parsed.
        val html = context.getString(R.string.content_transcript_row, row.host, row.line).fromHtml()
        val text = SpannableStringBuilder(html)
        val hostColor = ContextCompat.getColor(context, R.color.hostColor)
        // The guard keeps the end index host.length + 1 within the text. Both spans cover the host
        // name plus the character right after it, so a 3-letter host styles [0,4).
        if (text.length > row.host.length) {
            text.setSpan(ForegroundColorSpan(hostColor), 0, row.host.length + 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
            text.setSpan(StyleSpan(Typeface.BOLD), 0, row.host.length + 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        }

        val tooltipView = TooltipView(context)
        tooltipView.setTextSize(TypedValue.COMPLEX_UNIT_PX, tooltipView.resources.getDimension(R.dimen.content_font_size))
        tooltipView.setLineSpacing(
            ResourcesCompat.getFloat(tooltipView.resources, R.dimen.content_line_add_spacing),
            ResourcesCompat.getFloat(tooltipView.resources, R.dimen.content_line_mult_spacing)
        )
        // Calling setSpannableBuilder directly skips setText's HTML conversion and passes the
        // already styled builder straight to tooltip parsing.
        tooltipView.setSpannableBuilder(text)
        tooltipView.layoutParams = textParams
        rowView.addView(tooltipView)
    }
}
