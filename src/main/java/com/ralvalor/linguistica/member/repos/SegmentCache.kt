/*
 * Holds fetched segments in one injected instance, keyed first by Program, then by a string.
 */
package com.ralvalor.linguistica.member.repos

import com.ralvalor.linguistica.member.data.models.segment.Segment
import com.ralvalor.linguistica.member.services.Program

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class SegmentCache @Inject constructor(): HashMap<Program, HashMap<String, Segment>>()
