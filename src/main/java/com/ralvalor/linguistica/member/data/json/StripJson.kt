/*
 * Holds one strip: its headings, items, an item title line limit and a done flag.
 */
package com.ralvalor.linguistica.member.data.json

class StripJson(
    val title: String,
    val subTitle: String,
    val description: String?,
    val items: Array<StripItemJson>,
    val maxItemTitleLines: Int,
    val done: Boolean
) : BaseJson()
