/*
 * Wraps one parsed strip record tied to a Program. Title and text fields are read from the JSON on
 * each access, while the item list is built once at construction.
 */
package com.ralvalor.linguistica.member.data.models.strip

import com.ralvalor.linguistica.member.data.json.StripJson
import com.ralvalor.linguistica.member.services.Program

class Strip(val program: Program, private val model: StripJson) {
    val title: String get() = model.title
    val subtitle: String get() = model.subTitle
    val description: String? get() = model.description
    val maxLines: Int get() = model.maxItemTitleLines
    val items: ArrayList<StripItem> = StripItem.from(model.items, program)
    var done: Boolean = model.done

    companion object {
        fun from(strips: Array<StripJson>, program: Program): List<Strip> {
            val validStrips = strips.filter {
                // A strip is kept only if it has at least one item and none of its items has a
                // null itemType, because StripItem.type force-unwraps that field.
                it.items.isNotEmpty() && it.items.find { item -> item.itemType == null } == null
            }
            return validStrips.map { Strip(program, it) }
        }
    }
}
