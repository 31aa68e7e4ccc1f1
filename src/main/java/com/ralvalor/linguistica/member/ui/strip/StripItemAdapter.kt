/*
 * Fills one strip row with cells, each showing an item's thumbnail loaded with Glide and sized
 * from the smallest screen dimension; tapping a cell opens an episode or segment screen.
 * onCreateViewHolder builds the DimensionService that imageSize later reads. onBindViewHolder
 * binds the model, line limit and click handler, then sets layout sizes. clickItem picks the
 * navigation action.
 */
package com.ralvalor.linguistica.member.ui.strip

import android.content.res.Resources
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.navigation.findNavController
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.ralvalor.linguistica.member.R
import com.ralvalor.linguistica.member.data.models.strip.Strip
import com.ralvalor.linguistica.member.data.models.strip.StripItem
import com.ralvalor.linguistica.member.databinding.ViewStripItemBinding
import com.ralvalor.linguistica.member.extensions.isTablet
import com.ralvalor.linguistica.member.extensions.safeNavigate
import com.ralvalor.linguistica.member.services.DimensionService

internal class StripItemAdapter(private val strip: Strip) : RecyclerView.Adapter<StripItemAdapter.ViewHolder>() {

    /**
     * Assigned in every onCreateViewHolder, so imageSize only works once at least one holder has
     * been created. RecyclerView always creates a holder before it binds it.
     */
    private lateinit var dimensionService: DimensionService

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        dimensionService = DimensionService(parent.context)

        val inflater = LayoutInflater.from(parent.context)
        val binding = ViewStripItemBinding.inflate(inflater, parent, false)

        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val model = strip.items[position]

        holder.binding.also { binding ->
            binding.model = model
            binding.maxLines = strip.maxLines
            // The handler captures this model and holder, and navigation is resolved from the
            // holder's root view only when the click fires.
            binding.handler = Runnable { clickItem(model!!, holder) }

            // The same width goes to both the text container and the image, so caption and
            // thumbnail share one column width.
            val (width, height) = imageSize(holder)

            // apply spacing views dimensions
            binding.linearView.layoutParams = LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT).also { layout ->
                layout.rightMargin = holder.itemView.context.resources.getDimension(R.dimen.strip_item_spacing).toInt()
            }

            // apply image dimensions
            binding.image.layoutParams = LinearLayout.LayoutParams(width, height)

            Glide.with(binding.root.context).load(model.thumbnail).into(binding.image)
        }
    }

    override fun getItemCount(): Int {
        return strip.items.size
    }

    /**
     * Calculate the image size from the screen dimensions.
     *
     * @param holder
     * @return width and height pair in pixels
     */
    private fun imageSize(holder: ViewHolder): Pair<Int, Int> {
        // Fractional counts mean 1.8 cells span the smaller screen side on phones and 2.8 on
        // tablets.
        val columns = if (idiomTablet(holder)) 2.8 else 1.8

        val dimensions = dimensionService.screen

        // smallest screen dimension / columns
        val width = (dimensions.min / columns).toInt()
        // Example: min 360 on a phone gives width 360 / 1.8 = 200 and height 112 after truncation.
        // At density 2.0 the returned pair is 400 by 224 pixels.
        val height = (dimensions.min / columns * 0.5639344262295082).toInt()

        // in pixels
        return (width * Resources.getSystem().displayMetrics.density).toInt() to
                (height * Resources.getSystem().displayMetrics.density).toInt()
    }

    private fun idiomTablet(holder: ViewHolder) = holder.itemView.context.resources.isTablet()

    private fun clickItem(model: StripItem, holder: ViewHolder) {
        model.also {
            // Episodes navigate with program, type and id. Any other item goes to the segment
            // screen with program and url.
            val action = if (it.isEpisode){
                StripFragmentDirections.toEpisode(it.program, it.type, it.id)
            }else {
                StripFragmentDirections.toSegment(it.program, it.url)
            }

            holder.binding.root.findNavController().safeNavigate(action)
        }
    }

    class ViewHolder(val binding: ViewStripItemBinding) : RecyclerView.ViewHolder(binding.root)
}
