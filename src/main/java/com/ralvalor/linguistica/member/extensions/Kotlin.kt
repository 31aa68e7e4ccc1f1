/*
 * General helpers: a reified cast, a two-argument null guard and the current wall-clock time as a
 * Duration.
 */
package com.ralvalor.linguistica.member.extensions

import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration

@Suppress("NOTHING_TO_INLINE")
inline fun <reified T> Any.cast(): T = this as T

/**
 * Runs function only when both arguments are non-null.
 */
inline fun <R, A, B> notNull(p1: A?, p2: B?, function: (A, B) -> R): R? =
    if (p1 == null || p2 == null) null else function(p1, p2)

/**
 * Recomputed on every read and measured from the Unix epoch.
 */
inline val timeDuration: Duration get() = System.currentTimeMillis().toDuration(DurationUnit.MILLISECONDS)
