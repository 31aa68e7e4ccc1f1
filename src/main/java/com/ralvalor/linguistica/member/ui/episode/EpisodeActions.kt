/*
 * Callback through which the episode list reports a tapped item and its position.
 */
package com.ralvalor.linguistica.member.ui.episode

import com.ralvalor.linguistica.member.data.models.strip.StripItem

interface EpisodeActions {
    fun clickItem(item: StripItem, index: Int)
}
