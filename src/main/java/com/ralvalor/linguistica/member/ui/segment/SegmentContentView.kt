/*
 * Renders one segment as a news-style card. setSegment first clears any earlier children, then
 * builds the card only for a SegmentGeneric. A null segment or any other Segment subtype leaves
 * the view empty. Building the card inflates and binds the layout, then shows or hides each part
 * depending on whether its content is present. Story and transcript are also hidden when the
 * injected AuthService denies access to the segment's program. The thumbnail is then loaded
 * through Glide.
 */
package com.ralvalor.linguistica.member.ui.segment

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.core.view.isGone
import androidx.core.view.isVisible
import com.bumptech.glide.Glide
import com.google.android.flexbox.FlexboxLayout
import com.ralvalor.linguistica.member.R
import com.ralvalor.linguistica.member.data.models.segment.Segment
import com.ralvalor.linguistica.member.data.models.segment.SegmentGeneric
import com.ralvalor.linguistica.member.databinding.SegmentNewsBinding
import com.ralvalor.linguistica.member.extensions.getCached
import com.ralvalor.linguistica.member.services.AuthService
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class SegmentContentView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : Hilt_SegmentContentView(context, attrs, defStyleAttr) {

    @Inject
    lateinit var auth: AuthService

    init {
        // Only the layout editor gets this sample layout, so the preview has something to draw; at
        // run time the view stays empty until setSegment is called.
        if (isInEditMode) LayoutInflater.from(context).inflate(R.layout.segment_news, this, true)
    }

    fun setSegment(segment: Segment?) {
        // Clearing first makes each call replace the previous card instead of stacking a second
        // one under it.
        removeAllViews()
        if (segment == null) return
        if (segment is SegmentGeneric) {
            initGeneric(segment)
        }
    }

    private fun initGeneric(segmentGeneric: SegmentGeneric) {
        val binding = SegmentNewsBinding.inflate(LayoutInflater.from(context), this, true)
        binding.segment = segmentGeneric

        // if there is no title to show hide the title textview.
        binding.title.isVisible = !segmentGeneric.model.content.title.isNullOrBlank()

        // if there is no image to show, hide the image.
        binding.image.isVisible = !segmentGeneric.model.content.thumbnail.isNullOrBlank()

        // if there is no credit to show hide the credit view.
        binding.credits.isVisible = !segmentGeneric.model.content.credits.isNullOrBlank()

        // Story text that is null or only whitespace counts as missing.
        binding.story.isVisible = !segmentGeneric.model.content.story.isNullOrBlank()

        // The transcript is shown whenever it is non-null and non-empty.
        binding.transcript.isVisible = segmentGeneric.model.content.transcript.isNullOrEmpty().not()

        // hide story and transcript if user don't have access.
        if(auth.hasContentAccess(segmentGeneric.program).not()) {
            // This runs after the content checks, so missing access overrides them and hides both
            // views even when the content exists.
            binding.story.isGone = true
            binding.transcript.isGone = true
        }

        // load image, preferring the locally cached thumbnail
        val file = context.getCached(segmentGeneric.stripItem?.localThumbnail)
        // A cached local file takes priority; when getCached returns null, the remote thumbnail is
        // loaded instead.
        if (file != null) Glide.with(this).load(file).into(binding.image)
        else Glide.with(this).load(segmentGeneric.model.content.thumbnail).into(binding.image)
    }
}
