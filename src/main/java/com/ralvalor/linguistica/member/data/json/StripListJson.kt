/*
 * Holds an array of strips together with their StripListMeta.
 */
package com.ralvalor.linguistica.member.data.json

import com.ralvalor.linguistica.member.data.models.strip.StripListMeta

class StripListJson(
    val meta: StripListMeta,
    val strips: Array<StripJson>
) : BaseJson()
