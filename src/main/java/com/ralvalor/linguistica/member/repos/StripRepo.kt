package com.ralvalor.linguistica.member.repos

private const val PATH_FILTERS = "series/strip/filters"
private const val PATH_HOME_STRIPS = "series/strips"
private const val PATH_ANNOUNCEMENTS = "series/announcements"
private const val PATH_LOAD_MORE = "series/strip"
/**
 * Strips and featured content each have their own fingerprint-check path.
 */
private const val PATH_CHECK_FINGERPRINT = "series/strips/checkFP"
private const val PATH_CHECK_FEATURED = "series/featured/checkFP"
