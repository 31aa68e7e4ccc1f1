/*
 * Groups the strip filters for one program, read from the JSON key "language": news and series
 * lists plus an optional featured entry.
 */
package com.ralvalor.linguistica.member.data.json

import com.google.gson.annotations.SerializedName
import com.ralvalor.linguistica.member.services.Program

class StripFiltersJson(
    @SerializedName("language") val program: Program,
    val news: List<StripFilterItemJson>,
    val series: List<StripFilterItemJson>,
    val featured: StripFilterFeaturedJson?
) : BaseJson()
