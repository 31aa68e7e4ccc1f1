/*
 * Shows the home filter screen for one program, with filter entries split into news and series
 * panes and an optional featured highlight. The view model's filters stream drives updateLayout,
 * which rebuilds both panes from scratch on each emission and then styles the highlight's
 * background image, overlay and height. The filters are reloaded on every resume, and each
 * REFRESHING state shows a short-lived dialog. Taps on any entry go through navigateStrip, which
 * picks the announcements or strip destination. Style turns screen size into margins and widths
 * that the layout binding reads.
 */
package com.ralvalor.linguistica.member.ui.home

import android.content.Context
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.navArgs
import androidx.navigation.fragment.findNavController
import com.bumptech.glide.Glide
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.ralvalor.linguistica.member.R
import com.ralvalor.linguistica.member.data.StripFilter
import com.ralvalor.linguistica.member.data.json.StripFiltersJson
import com.ralvalor.linguistica.member.databinding.FragmentFilterBinding
import com.ralvalor.linguistica.member.extensions.getAsRgbaColor
import com.ralvalor.linguistica.member.extensions.getScreen
import com.ralvalor.linguistica.member.extensions.isPortrait
import com.ralvalor.linguistica.member.extensions.safeNavigate
import com.ralvalor.linguistica.member.services.Program
import com.ralvalor.linguistica.member.ui.common.ViewModelState
import com.ralvalor.linguistica.member.ui.common.layoutFrom
import com.ralvalor.linguistica.member.util.Size
import dagger.hilt.android.AndroidEntryPoint
import kotlin.math.max

@AndroidEntryPoint
class FilterFragment : Hilt_FilterFragment() {
    /**
     * Navigation arguments are read as HomeFragmentArgs, and the program override below comes from
     * them.
     */
    private val args: HomeFragmentArgs by navArgs()

    private val layout = layoutFrom(this, FragmentFilterBinding::inflate)
    private val viewModel: FilterFragmentViewModel by viewModels()

    override val program: Program
        get() = args.program

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return layout.create(inflater, viewModel) { binding ->
            binding.model = viewModel
            binding.style = Style(requireContext())
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The observers are registered once for each view, with the view lifecycle owner.
        viewModel.filters.observe(viewLifecycleOwner) { filters ->
            filters?.let { updateLayout(filters) }
        }
        // Each REFRESHING emission opens a new dialog; its dismissal is posted through the
        // fragment's current view, so no dismissal is scheduled if that view is null.
        viewModel.state.observe(viewLifecycleOwner) { state ->
            if (state == ViewModelState.REFRESHING) {
                val dialog = MaterialAlertDialogBuilder(requireContext())
                    .setMessage(R.string.text_refreshing)
                    .show()
                this@FilterFragment.view?.postDelayed({ dialog.dismiss() }, newContentDialogTimeout.inWholeMilliseconds)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Reloading on every resume means returning from a strip or announcements screen fetches
        // the filters again.
        viewModel.refresh()
    }

    /**
     * Entries whose filter is null are skipped. The series pane is still cleared in landscape, so
     * it stays empty there while the news pane holds both lists.
     */
    private fun updateLayout(filtersJson: StripFiltersJson) {
        // clear views from any previous update
        layout.binding.filtersNews.removeAllViews()
        filtersJson.news.forEach { filter ->
            filter.filter?.let {
                layout.binding.filtersNews.addFilter(program, it, this::navigateStrip)
            }
        }
        layout.binding.filtersSeries.removeAllViews()
        filtersJson.series.forEach { filter ->
            filter.filter?.let {
                val layoutPane = if (requireContext().isPortrait) {
                    layout.binding.filtersSeries
                } else { // in landscape, series go into the news pane
                    layout.binding.filtersNews
                }
                layoutPane.addFilter(program, it, this::navigateStrip)
            }
        }
        // A null featured entry leaves the discover button, background and overlay untouched.
        filtersJson.featured?.let { highLight ->
            highLight.filter.filter?.let {
                layout.binding.discover.setImageResource(it.iconFor(program))
            }
            layout.binding.discover.setOnClickListener {
                // Falls back to StripFilter.Featured when the highlight has no filter, so the
                // button always navigates somewhere.
                navigateStrip(highLight.filter.filter?: StripFilter.Featured)
            }
            // Bypasses Glide's memory cache for the thumbnail.
            Glide.with(this)
                .load(highLight.thumbnail)
                .skipMemoryCache(true)
                .listener(object : DrawableReadyListener {
                    override fun onDrawableReady(drawable: Drawable) {
                        val background = layout.binding.background
                        val matrix = Matrix()
                        val src = Size(drawable.intrinsicWidth, drawable.intrinsicHeight)
                        val dst = Size(layout.binding.background.width, layout.binding.background.height)
                        // Scales to cover the view, then shifts the overflow. Example: a 400x200
                        // drawable in a 1000x600 view gives scale max(2.5, 3.0) = 3.0 and a
                        // 1200x600 image. That leaves xSlack -200 and ySlack 0, so an xAnchor of
                        // 0.5 shifts it by -100 and centres it, 0 keeps the left edge, and 1 keeps
                        // the right edge. Vertical overflow is always split evenly.
                        val scale = max(dst.width / src.width.toFloat(), dst.height / src.height.toFloat())
                        matrix.setScale(scale, scale, 0f, 0f)
                        val imageWidth = scale * src.width
                        val imageHeight = scale * src.height
                        val xSlack = dst.width - imageWidth
                        val ySlack = dst.height - imageHeight
                        matrix.postTranslate(xSlack * highLight.thumbnailMeta.xAnchor, ySlack / 2)
                        background.imageMatrix = matrix
                    }
                }).into(layout.binding.background)
            // Without an overlay colour the overlay is white, and it is always drawn at half
            // opacity.
            layout.binding.overlay.setBackgroundColor(highLight.overlayColor?.getAsRgbaColor() ?: Color.WHITE)
            layout.binding.overlay.alpha = 0.5F
            // 60% screen height if portrait; otherwise, 40%.
            val backgroundWrapper = layout.binding.backgroundWrapper
            val heightRatio = if (backgroundWrapper.context.isPortrait) 0.6 else 0.4
            val params = backgroundWrapper.layoutParams
            params.height = (heightRatio * backgroundWrapper.context.getScreen().height).toInt()
            backgroundWrapper.layoutParams = params
        }
    }

    private fun navigateStrip(filter: StripFilter) {
        // Only Announcement goes to the announcements screen; every other filter opens the strip
        // screen with that filter.
        val directions = if (filter == StripFilter.Announcement) {
            HomeFragmentDirections.toAnnouncements(program)
        } else HomeFragmentDirections.toStrip(program, filter)
        findNavController().safeNavigate(directions)
    }

    /**
     * Sizes are computed once, when the style is created in onCreateView, and use integer
     * division. Example: a 1920-pixel-high screen gives topMargin 96 and discoverMargin 24. With
     * size.min at 1080, discoverWidth is 324.
     */
    class Style(context: Context) {
        /** aka, marginTop. 5% of screen height */
        val topMargin: Int
        /** aka, marginTop / 4 */
        val discoverMargin: Int
        /** 30% of screen minimum dim  */
        val discoverWidth: Int

        init {
            val size = context.getScreen()
            topMargin = size.height / 20
            discoverMargin = topMargin / 4
            discoverWidth = (size.min * 3) / 10
        }
    }
}
