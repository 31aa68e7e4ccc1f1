/*
 * Groups a playlist's items and collects one download map per item that yields a segment, skipping
 * items without one.
 */
package com.ralvalor.linguistica.member.data.models.playlist

class PlaylistItems(val id: Int, val name: String, val items: List<PlaylistItem>) {
  fun downloads(): List<Map<String, String>> {
    val list = mutableListOf<Map<String, String>>()
    items.forEach { item ->
      item.segment?.let {
        list.add(it.downloads())
      }
    }
    return list
  }
}
