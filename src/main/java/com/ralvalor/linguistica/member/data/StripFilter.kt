/*
 * Lists filters for a content strip. iconFor turns each filter into a drawable id: the news and
 * series filters go to per-program extension functions, and Featured and Announcement share a
 * single discover icon.
 */
package com.ralvalor.linguistica.member.data

import com.ralvalor.linguistica.member.R
import com.ralvalor.linguistica.member.services.Program

enum class StripFilter {
    All, News, Beginner, Advanced,
    Series, BegSeries, AdvSeries,
    Featured, Announcement;

    fun iconFor(program: Program): Int {
        return when (this) {
            // Callers must not request an icon for All, because doing so throws RuntimeException.
            All -> throw RuntimeException("'All' Filter does not have an icon")
            News -> program.fnNews()
            Beginner -> program.fnBeginner()
            Advanced -> program.fnAdvanced()
            Series -> program.fnSeries()
            BegSeries -> program.fnBegSeries()
            AdvSeries -> program.fnAdvSeries()
            Featured,
            Announcement -> R.drawable.filter_discover
        }
    }
}
