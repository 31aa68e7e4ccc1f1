/*
 * A batch of strip items plus a boolean done flag.
 */
package com.ralvalor.linguistica.member.data.json

class LoadMoreJson(
    val items: Array<StripItemJson>,
    val done: Boolean
) : BaseJson()
