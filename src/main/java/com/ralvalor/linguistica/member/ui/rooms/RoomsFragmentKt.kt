/*
 * Declares a shared string key for a refresh dialog result.
 */
package com.ralvalor.linguistica.member.ui.rooms

const val DIALOG_RET_REFRESH = "refresh"
