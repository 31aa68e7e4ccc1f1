/*
 * An unchecked exception with no message or cause, so its type alone identifies the failure.
 */
package com.ralvalor.linguistica.member.ui.common

class DialogFragmentWithoutArgsException : RuntimeException()
