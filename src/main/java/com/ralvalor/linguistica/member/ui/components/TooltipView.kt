/*
 * A selectable TextView that turns inline markup of the form {word=tooltip} into just the word,
 * wrapped in a TooltipSpan that carries the tooltip text. setText first converts HTML and then
 * goes through setSpannableBuilder. After the next layout, that method cuts the text to maxLines
 * and ends it with an ellipsis. TooltipMovementMethod handles clicks on the spans, and the
 * injected optionsService supplies the span color.
 */
package com.ralvalor.linguistica.member.ui.components

import android.content.Context
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.util.AttributeSet

import com.ralvalor.linguistica.member.extensions.fromHtml
import com.ralvalor.linguistica.member.services.OptionsService

import dagger.hilt.android.AndroidEntryPoint

import java.util.regex.Pattern

import javax.inject.Inject

@AndroidEntryPoint
class TooltipView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : Hilt_TooltipView(context, attrs, defStyleAttr) {

    @Inject
    lateinit var optionsService: OptionsService

    private var pendingLayoutListener: OnLayoutChangeListener? = null

    init {
        // setTextIsSelectable installs its own movement method, so TooltipMovementMethod must be
        // assigned after it to take effect.
        setTextIsSelectable(true)
        movementMethod = TooltipMovementMethod
    }

    override fun setText(text: CharSequence?, type: BufferType?) {
        // Null text becomes an empty string.
        val html = text?.let { it.fromHtml() } ?: ""
        setSpannableBuilder(SpannableStringBuilder(html), type)
    }

    fun setSpannableBuilder(text:  SpannableStringBuilder, type: BufferType? = null) {
        val tooltipText = tooltipText(text)
        super.setText(tooltipText, type)
        // Removes a truncation listener from an earlier call that has not fired yet, so only the
        // newest text gets truncated.
        pendingLayoutListener?.let { removeOnLayoutChangeListener(it) }
        var listener: OnLayoutChangeListener? = null
        listener = object : LayoutChangeListener() {
            override fun onLayoutChange() {
                // The listener removes itself before calling setText, so the layout that setText
                // causes does not run it again.
                removeOnLayoutChangeListener(listener!!)
                if (maxLines < lineCount) {
                    val lastCharShown = layout.getLineEnd(maxLines - 1)
                    if (lastCharShown < tooltipText.length) {
                        tooltipText.replace(lastCharShown - 1, lastCharShown, "\u2026")
                        super@TooltipView.setText(tooltipText.subSequence(0, lastCharShown), type)
                    }
                }
            }
        }
        pendingLayoutListener = listener
        addOnLayoutChangeListener(listener)
    }

    /**
     * The matcher scans the unchanged input while replace edits the copy, so offset converts match
     * positions into the copy. Example: in "a {perro=dog} b" the match spans [2,13) and becomes
     * "perro", removed is 11-5=6, the span covers [2,7) with tooltip "dog", and later matches
     * shift left by 6. DOTALL lets both groups cross line breaks, and the first '=' separates the
     * word from its tooltip.
     */
    private fun tooltipText(text: SpannableStringBuilder): SpannableStringBuilder = SpannableStringBuilder(text).apply {
        val pattern = Pattern.compile("\\{(.*?)=(.*?)}", Pattern.DOTALL)
        val matcher = pattern.matcher(text)
        var offset = 0
        while (matcher.find()) {
            val start = matcher.start() - offset
            val end = matcher.end() - offset
            replace(start, end, matcher.group(1))
            // Characters removed by replacing the whole match with its first group
            val removed = matcher.group().length - matcher.group(1)!!.length
            setSpan(
                TooltipSpan(context, optionsService.tooltipColor, matcher.group(2)!!),
                start,
                end - removed,
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE,
            )
            offset += removed
        }
    }

    override fun scrollTo(x: Int, y: Int) { /* Disable text view scroll */ }
}
