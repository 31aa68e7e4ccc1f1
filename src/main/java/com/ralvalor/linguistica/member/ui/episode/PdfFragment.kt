/*
 * Shows a PDF on screen: the view is built from the FragmentPdfBinding layout together with the
 * view model, and once the view exists the fragment watches the view model's file value and hands
 * its path to the binding's pdf view. The program it reports comes from its navigation arguments.
 */
package com.ralvalor.linguistica.member.ui.episode

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.navArgs
import com.ralvalor.linguistica.member.databinding.FragmentPdfBinding
import com.ralvalor.linguistica.member.services.Program
import com.ralvalor.linguistica.member.ui.common.Layout
import com.ralvalor.linguistica.member.ui.common.layoutFrom
import com.rajat.pdfviewer.PdfQuality
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class PdfFragment : Hilt_PdfFragment() {

    override val program: Program
        get() =  args.program

    private val args by navArgs<PdfFragmentArgs>()
    /**
     * Scoped to this fragment, so the view model outlives view recreation and keeps its file
     * value.
     */
    private val viewModel by viewModels<PdfFragmentViewModel>()
    private val layout: Layout<FragmentPdfBinding> = layoutFrom(FragmentPdfBinding::inflate)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return layout.create(inflater, viewModel)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observing with viewLifecycleOwner stops updates when the view is destroyed. A null value
        // is skipped, and each later non-null value initializes the pdf view again.
        viewModel.file.observe(viewLifecycleOwner) {
            if (it != null)
                layout.binding.pdf.initWithPath(it.toString(), PdfQuality.ENHANCED)
        }
    }


}
