/*
 * Bundle keys for a SegmentBundle's type tag and url.
 */
@file:JvmName("SegmentBundleKt")

package com.ralvalor.linguistica.member.media

internal const val KEY_TYPE = "key_type"

internal const val KEY_URL = "key_url"
