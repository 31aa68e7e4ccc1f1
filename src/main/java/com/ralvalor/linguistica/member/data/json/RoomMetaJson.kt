/*
 * Holds room-level prompt texts plus a beginner section, whose sub-level entries each carry a
 * selectable flag, tile and details level labels, and a description. Lookups of those entries go
 * through findSubLevel.
 */
package com.ralvalor.linguistica.member.data.json

class RoomMetaJson(
    val titlePrompt: String,
    val descriptionPrompt: String,
    val beginner: BeginnerRoomMetaJson
) : BaseJson() {

    class BeginnerRoomMetaJson(
        val subLevelPrompt: String,
        val subLevelTrailer: String,
        val subLevels: List<BeginnerSubLevelMetaJson>
    ) : BaseJson() {

        /**
         * Returns the first entry whose subLevel equals the argument, or null when none matches;
         * any later duplicates are ignored.
         */
        fun findSubLevel(subLevel: String?): BeginnerSubLevelMetaJson? =
            subLevels.firstOrNull { it.subLevel == subLevel }

        class BeginnerSubLevelMetaJson(
            val selectable: Boolean,
            val subLevel: String,
            val tileLevel: String,
            val detailsLevel: String,
            val description: String
        ) : BaseJson()
    }
}
