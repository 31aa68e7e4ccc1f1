/*
 * Shows a colour picker with a brightness slider, a preview swatch and a hex field, all kept in
 * step by the picker's listener. The picker starts from viewModel.color. Tapping done writes the
 * picker's colour back through the view model before dismissing.
 */
package com.ralvalor.linguistica.member.ui.options

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.fragment.app.viewModels
import com.ralvalor.linguistica.member.R
import com.ralvalor.linguistica.member.databinding.DialogTooltipBinding
import com.ralvalor.linguistica.member.ui.common.DialogTitleModel
import com.ralvalor.linguistica.member.ui.common.layoutFrom
import com.skydoves.colorpickerview.listeners.ColorEnvelopeListener
import dagger.hilt.android.AndroidEntryPoint

/**
 * Lets the user pick the tooltip colour; the colour is stored only when done is tapped.
 */
@AndroidEntryPoint
class TooltipDialog : Hilt_TooltipDialog<Nothing>(TAG) {

    companion object {
        const val TAG = "tooltip-dialog-fragment"
    }

    private val viewModel by viewModels<TooltipDialogViewModel>()

    private val layout = layoutFrom(this, DialogTooltipBinding::inflate)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Requested before the view is created, so the dialog window carries no system title; the
        // layout's title model supplies one instead.
        dialog?.window?.requestFeature(Window.FEATURE_NO_TITLE)
        return layout.createDialog(inflater, viewModel, DialogTitleModel(R.string.pref_tooltip_color_title)) {
            colorPicker.setLifecycleOwner(viewLifecycleOwner)
            colorPicker.attachBrightnessSlider(slideBar)
            // Starts from the stored colour each time the view is created.
            colorPicker.setInitialColor(viewModel.color)
            colorPicker.setColorListener(ColorEnvelopeListener { envelope, _ ->
                colorView.setPaintColor(envelope.color)
                // The hex field follows the picker unless the user is typing in it
                if (!hex.hasFocus()) hex.setText(envelope.hexCode)
            })
            // A typed "#AARRGGBB" or "#RRGGBB" (the # may be left out) moves the picker; other text
            // is ignored.
            hex.setOnEditorActionListener { _, _, _ ->
                runCatching {
                    // Example: typing ff0000 or #ff0000 becomes "#ff0000" and selects red. Typing
                    // "xyz" makes parseColor throw, runCatching swallows the error and the picker
                    // stays where it was.
                    colorPicker.selectByHsvColor(Color.parseColor("#" + hex.text.toString().removePrefix("#")))
                }
                // Returning false leaves the editor action unconsumed, so the field's default
                // handling still runs.
                false
            }
            actionDone.setOnClickListener {
                viewModel.color = colorPicker.color
                dismiss()
            }
        }
    }
}
