/*
 * Shows a profile avatar with a round image, initials, name, and highlight and muted states, all
 * pushed into a data-bound layout. In the layout editor it inflates the raw layout without a
 * binding. Otherwise it starts with no image and the default size. The companion works out avatar
 * size and spacing for a row of a given width.
 */
package com.ralvalor.linguistica.member.ui.components

import android.content.Context
import android.content.res.Resources
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.RelativeLayout

import com.bumptech.glide.Glide
import com.ralvalor.linguistica.member.R
import com.ralvalor.linguistica.member.databinding.ViewProfileHeadBinding

class ProfileHeadView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : RelativeLayout(context, attrs, defStyle) {
    /**
     * Assigned only outside edit mode, so the setters below need the non-edit path of init to have
     * run.
     */
    private lateinit var binding: ViewProfileHeadBinding

    init {
        when {
            isInEditMode -> LayoutInflater.from(context).inflate(R.layout.view_profile_head, this, true)
            else -> {
                binding = ViewProfileHeadBinding.inflate(LayoutInflater.from(context), this, true).apply {
                    setImage(false)
                }
                // The outer size also sets the inner size, so the default applies to both.
                setSize(DEFAULT_SIZE)
            }
        }
    }

    fun setInitials(initials: String?) {
        binding.setInitials(initials)
    }

    fun setImage(src: String?) {
        // The image flag is true only when a source is given, and Glide is asked to load the
        // source even when it is null.
        binding.setImage(src != null)
        Glide.with(this)
            .load(src)
            .into(binding.imageView)
    }

    fun setName(name: String?) {
        binding.setName(name)
    }

    fun setSize(size: Int) {
        binding.setSize(size)
        // The inner size is always 6dp smaller than the outer size. For example, at density 2 an
        // outer size of 168px gives an inner size of 156px.
        binding.setInnerSize(size - (6 * Resources.getSystem().displayMetrics.density).toInt())
    }

    var isHighlight: Boolean
        get() = binding.highlight == true
        set(highlight) {
            binding.setHighlight(highlight)
        }

    fun setMuted(muted: Boolean) {
        binding.setMuted(muted)
    }

    companion object {
        /**
         * 84dp turned into pixels with the system density, so it ignores any per-context density.
         */
        val DEFAULT_SIZE = (84 * Resources.getSystem().displayMetrics.density).toInt()

        /**
         * Returns the avatar size and the gap between avatars. At density 1, a width of 336 fits 4
         * avatars and returns (84, 28), with the gap spread over 3. A width of 200 shrinks the
         * size to 66 and returns (66, 0). A width of 500 returns (84, 41).
         */
        fun dynamicSize(width: Int): Pair<Int, Int> {
            var size = DEFAULT_SIZE
            var count = width / size
            if (count == 4) {
                val space = (width - size * 3) / 3
                return Pair(size, space)
            }
            if (count < 3) {
                size = width / 3
            }
            count = width / size
            // If one or no avatar fits, no spacing is returned.
            if (count <= 1) return Pair(size, 0)
            val space = (width - size * count) / count
            if (count > 4) {
                val space2 = (width - size * (count - 1)) / (count - 1)
                if (space < size) {
                    return Pair(size, space2)
                }
            }
            return Pair(size, space)
        }
    }
}
