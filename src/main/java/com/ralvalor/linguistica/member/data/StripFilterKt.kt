/*
 * Provides six module-internal extension functions that map each Program to the drawable id of one
 * filter icon. Each covers news or series at the beginner, intermediate or advanced level. Every
 * when expression names all five programs and has no else branch. If an entry is added to Program,
 * each function therefore stops compiling until a branch is added here. JvmName fixes the
 * generated class name to StripFilterKt for Java callers.
 */
@file:JvmName("StripFilterKt")

package com.ralvalor.linguistica.member.data

import com.ralvalor.linguistica.member.R
import com.ralvalor.linguistica.member.services.Program

/**
 * The plain News filter uses the intermediate news icon; the beginner and advanced levels come
 * from fnBeginner and fnAdvanced.
 */
internal fun Program.fnNews() =
    when (this) {
        Program.French -> R.drawable.filter_french_news_intermediate
        Program.Italian -> R.drawable.filter_italian_news_intermediate
        Program.Spanish -> R.drawable.filter_spanish_news_intermediate
        Program.Latino -> R.drawable.filter_latino_news_intermediate
        Program.German -> R.drawable.filter_german_news_intermediate
    }

/**
 * Backs StripFilter.Beginner with the beginner-level news icon for each program.
 */
internal fun Program.fnBeginner() =
    when (this) {
        Program.French -> R.drawable.filter_french_news_beginner
        Program.Italian -> R.drawable.filter_italian_news_beginner
        Program.Spanish -> R.drawable.filter_spanish_news_beginner
        Program.Latino -> R.drawable.filter_latino_news_beginner
        Program.German -> R.drawable.filter_german_news_beginner
    }

/**
 * Backs StripFilter.Advanced with the advanced-level news icon.
 */
internal fun Program.fnAdvanced() =
    when (this) {
        Program.French -> R.drawable.filter_french_news_advanced
        Program.Italian -> R.drawable.filter_italian_news_advanced
        Program.Spanish -> R.drawable.filter_spanish_news_advanced
        Program.Latino -> R.drawable.filter_latino_news_advanced
        Program.German -> R.drawable.filter_german_news_advanced
    }

/**
 * The plain Series filter uses the intermediate series icon, mirroring how fnNews handles news.
 */
internal fun Program.fnSeries() =
    when (this) {
        Program.French -> R.drawable.filter_french_series_intermediate
        Program.Italian -> R.drawable.filter_italian_series_intermediate
        Program.Spanish -> R.drawable.filter_spanish_series_intermediate
        Program.Latino -> R.drawable.filter_latino_series_intermediate
        Program.German -> R.drawable.filter_german_series_intermediate
    }

/**
 * Backs StripFilter.BegSeries with the beginner-level series icon.
 */
internal fun Program.fnBegSeries() =
    when (this) {
        Program.French -> R.drawable.filter_french_series_beginner
        Program.Italian -> R.drawable.filter_italian_series_beginner
        Program.Spanish -> R.drawable.filter_spanish_series_beginner
        Program.Latino -> R.drawable.filter_latino_series_beginner
        Program.German -> R.drawable.filter_german_series_beginner
    }

/**
 * Backs StripFilter.AdvSeries with the advanced-level series icon.
 */
internal fun Program.fnAdvSeries() =
    when (this) {
        Program.French -> R.drawable.filter_french_series_advanced
        Program.Italian -> R.drawable.filter_italian_series_advanced
        Program.Spanish -> R.drawable.filter_spanish_series_advanced
        Program.Latino -> R.drawable.filter_latino_series_advanced
        Program.German -> R.drawable.filter_german_series_advanced
    }
