/*
 * Pairs the filtered strips produced by Strip.from with the list's meta record, which is taken
 * straight from the JSON.
 */
package com.ralvalor.linguistica.member.data.models.strip

import com.ralvalor.linguistica.member.data.json.StripListJson
import com.ralvalor.linguistica.member.services.Program

class StripList(
    val strips: List<Strip>,
    val meta: StripListMeta,
) {
    companion object {
        fun from(model: StripListJson, program: Program) = StripList(
            strips = Strip.from(model.strips, program),
            meta = model.meta
        )
    }
}
