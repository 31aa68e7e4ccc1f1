/*
 * Holds the featured strip filter: optional title, description and colours, the filter it opens,
 * and a thumbnail with its pixel height and x anchor.
 */
package com.ralvalor.linguistica.member.data.json

import com.ralvalor.linguistica.member.extensions.getAsRgbaColor

class StripFilterFeaturedJson(
    val title: String?,
    val description: String?,
    val textColor: String?,
    val overlayColor: String?,
    val filter: StripFilterItemJson,
    val thumbnail: String,
    val thumbnailMeta: ThumbnailMeta
) : BaseJson() {

    /**
     * Computed again on each read from textColor; null whenever textColor is null.
     */
    val textColorRgba : Int? get() = textColor?.getAsRgbaColor()

    class ThumbnailMeta(
        val pixelHeight: Int,
        val xAnchor: Float
    ) : BaseJson()
}
