/*
 * Holds the filter and fingerprint string that go with a strip list.
 */
package com.ralvalor.linguistica.member.data.models.strip

import com.ralvalor.linguistica.member.data.StripFilter

class StripListMeta(
    val filter: StripFilter,
    val fingerprint: String,
)
