/*
 * Lists the slide directions the segment view model records on navigation.
 */
package com.ralvalor.linguistica.member.ui.segment

enum class SlideDirection { DEFAULT, TO_LEFT, TO_RIGHT }
