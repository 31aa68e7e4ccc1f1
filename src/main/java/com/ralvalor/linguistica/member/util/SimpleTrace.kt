/*
 * A Trace that keeps the stack frames lying between the first and last frame whose class name
 * contains packageName. Frames outside that range are trimmed from both ends once, at
 * construction.
 */
package com.ralvalor.linguistica.member.util

class SimpleTrace(value: List<StackTraceElement>, override var errorDetails: String? = null) : Trace {
    private val stackTrace: List<StackTraceElement>

    init {
        // Drop frames outside the app's package from both ends
        var trimStart = value
        // If no frame matches, this loop empties the list, and the end loop then stops at once.
        while (trimStart.firstOrNull()?.className?.contains(packageName) == false) {
            trimStart = trimStart.drop(1)
        }

        var trimEnd = trimStart
        while (trimEnd.lastOrNull()?.className?.contains(packageName) == false) {
            trimEnd = trimEnd.dropLast(1)
        }

        this.stackTrace = trimEnd
    }

    override fun get(onlyLocalFiles: Boolean) =
        if (onlyLocalFiles) stackTrace.filter { it.className.contains(packageName) } else stackTrace
}
