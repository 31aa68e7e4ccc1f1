/*
 * Wraps a single StripFilter as one JSON list or field entry.
 */
package com.ralvalor.linguistica.member.data.json

import com.ralvalor.linguistica.member.data.StripFilter

class StripFilterItemJson(
    val filter: StripFilter
) : BaseJson()
