package com.ralvalor.linguistica.member.ui.common

/**
 * Key for dialog args
 */
const val DIALOG_ARGS = "_dialog_args"

/**
 * Key for dialog result
 */
const val DIALOG_RESULT = "_dialog_result"
