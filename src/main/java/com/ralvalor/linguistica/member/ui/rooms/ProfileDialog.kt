/*
 * Shows a profile dialog where the user picks a square image, cropped and capped at MAX_IMAGE_SIZE
 * pixels per side, and saves it through ProfileDialogViewModel. The picker intent is sent through
 * an activity-result launcher, and an OK result hands the image Uri to viewModel.setImage. The
 * Save title button calls viewModel.save, and the dialog closes once the view model's saved value
 * turns true.
 */
package com.ralvalor.linguistica.member.ui.rooms

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.viewModels
import com.github.drjacky.imagepicker.ImagePicker
import com.github.drjacky.imagepicker.constant.ImageProvider
import com.ralvalor.linguistica.member.R
import com.ralvalor.linguistica.member.databinding.DialogProfileBinding
import com.ralvalor.linguistica.member.services.Program
import com.ralvalor.linguistica.member.ui.common.DialogTitleModel
import com.ralvalor.linguistica.member.ui.common.DialogTitleModel.DialogTitleButton
import com.ralvalor.linguistica.member.ui.common.Layout
import com.ralvalor.linguistica.member.ui.common.layoutFrom
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.parcelize.Parcelize

/**
 * Passed as both the width and the height limit to the picker.
 */
const val MAX_IMAGE_SIZE = 150

@AndroidEntryPoint
class ProfileDialog : Hilt_ProfileDialog<ProfileDialog.Arguments>(TAG) {

    private val viewModel: ProfileDialogViewModel by viewModels()
    private val layout = layoutFrom(this, DialogProfileBinding::inflate)

    /**
     * Registered in a property initializer so that it exists before the fragment starts, as the
     * activity result API requires.
     */
    private val launcher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            // An OK result is expected to carry the picked image Uri in its data.
            val uri: Uri = result.data?.data!!
            viewModel.setImage(uri)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Runs before the content is created, because a window feature can only be requested
        // before content is added; the title comes from titleModel instead.
        dialog?.window?.requestFeature(Window.FEATURE_NO_TITLE)

        val titleModel = DialogTitleModel(
            R.string.text_profile,
            DialogTitleButton(
                R.string.action_cancel,
                ::dismiss,
            ),
            DialogTitleButton(
                R.string.action_save,
                viewModel::save,
            ),
        )

        return layout.createDialog(inflater, viewModel, titleModel) {
            model = viewModel
            select.setOnClickListener { imagePicker() }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        maximizeSize()

        with(viewModel) {
            // Tied to viewLifecycleOwner so the observer goes away with the view; a false value
            // leaves the dialog open.
            saved.observe(viewLifecycleOwner) {
                if (it) {
                    dismiss()
                }
            }
        }
    }

    private fun imagePicker() {
        ImagePicker.with(requireActivity())
            .cropSquare()
            .maxResultSize(MAX_IMAGE_SIZE, MAX_IMAGE_SIZE)
            .provider(ImageProvider.BOTH)
            .createIntentFromDialog { launcher.launch(it) }
    }

    companion object {
        /**
         * Also passed to the base class constructor.
         */
        const val TAG = "profile-dialog-fragment"
    }

    @Parcelize
    data class Arguments(
        val program: Program,
    ) : Parcelable
}
