/*
 * Shows the strip list for the program passed in the navigation arguments, binding a
 * StripFragmentViewModel to a RecyclerView through StripListAdapter. The view model drives the
 * screen. When its newContent flag turns true, a short-lived dialog appears and the home strips
 * are reloaded. refresh() from RefreshFragment reloads them the same way. On each resume after
 * strips have loaded, the list is asked to refresh itself, and the fragment falls back to a
 * fingerprint check in the view model when that returns false.
 */
package com.ralvalor.linguistica.member.ui.strip

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.viewModels
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager

import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.ralvalor.linguistica.member.R
import com.ralvalor.linguistica.member.databinding.FragmentStripBinding
import com.ralvalor.linguistica.member.services.Program
import com.ralvalor.linguistica.member.services.TooltipService
import com.ralvalor.linguistica.member.ui.common.RefreshFragment
import com.ralvalor.linguistica.member.ui.common.layoutFrom

import dagger.hilt.android.AndroidEntryPoint
import kotlin.time.Duration.Companion.seconds

@AndroidEntryPoint
class StripFragment : Hilt_StripFragment(), RefreshFragment {
    /**
     * Resolved from the fragment's arguments through args on first access.
     */
    override val program: Program get() = args.program

    private val args by navArgs<StripFragmentArgs>()

    private val viewModel by viewModels<StripFragmentViewModel>()

    private val layout = layoutFrom(FragmentStripBinding::inflate)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return layout.create(inflater, viewModel) {
            model = viewModel
            recyclerView.let {
                // The list gets a vertical LinearLayoutManager built from the RecyclerView's own
                // context, and the adapter receives the view's lifecycle owner.
                it.layoutManager = LinearLayoutManager(it.context)
                it.adapter = StripListAdapter(viewModel, viewLifecycleOwner)
            }
        }
    }

    override fun onStart() {
        super.onStart()

        viewLifecycleOwner.lifecycle.addObserver(TooltipService())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewModel.newContent.observe(viewLifecycleOwner) {
            // Only a true value triggers the dialog and the reload; false is ignored.
            if (it) {
                val dialog = MaterialAlertDialogBuilder(requireContext())
                    .setTitle(R.string.dialog_new_content_title)
                    .setMessage(R.string.dialog_new_content_body)
                    .show()

                // The dialog is dismissed after newContentDialogTimeout, that is 2 seconds or 2000
                // ms. If the fragment's view is already null, no dismissal is posted.
                this@StripFragment.view?.postDelayed({ dialog.dismiss() }, newContentDialogTimeout.inWholeMilliseconds)

                viewModel.loadHomeStrips()
            }
        }
    }

    override fun onResume() {
        super.onResume()

        // This is skipped until strips holds a value, so a resume before the first load does not
        // refresh.
        if (viewModel.strips.value != null) {
            refreshStrips()
        }
    }

    override fun refresh() {
        viewModel.loadHomeStrips()
    }

    private fun refreshStrips() {
        // When the list's refreshStrips returns false, the view model checks the fingerprint
        // instead.
        if (!layout.binding.recyclerView.refreshStrips()) {
            viewModel.checkFingerprint()
        }
    }
}

private val newContentDialogTimeout = 2.seconds
