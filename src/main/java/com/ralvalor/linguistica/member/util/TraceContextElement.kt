/*
 * Keeps a breadcrumb stack trace inside a coroutine context. Each prependStackTrace call captures
 * the current thread's frames and drops frames from this class's own file. It then puts those
 * frames, led by a labeled separator frame, in front of the trace gathered so far. Construction
 * records the first section, labeled "Origin".
 */
package com.ralvalor.linguistica.member.util

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

class TraceContextElement(override var errorDetails: String? = null) : AbstractCoroutineContextElement(Key), Trace {
    companion object Key : CoroutineContext.Key<TraceContextElement>

    private var stackTrace: SimpleTrace = SimpleTrace(emptyList())

    init {
        prependStackTrace("Origin")
    }

    override fun get(onlyLocalFiles: Boolean): List<StackTraceElement> {
        return stackTrace.get(onlyLocalFiles)
    }

    override fun prependStackTrace(label: String) {
        var currentStackTrace = Thread.currentThread().stackTrace.toList()

        val firstElement = currentStackTrace.firstOrNull { element ->
            element.className.contains(this.javaClass.name)
        }
        val fileName = firstElement?.fileName
        // If no frame belongs to this class, every captured frame is kept.
        if (fileName != null) {
            // keep only frames with a known file outside this class's file
            currentStackTrace = currentStackTrace.filter { element ->
                element.fileName?.contains(fileName) == false
            }
        }

        val currentTrace = SimpleTrace(currentStackTrace)
        val list = currentTrace.get(false)
        // A marker frame whose method slot carries the label, separating one section from the
        // next.
        val packageElement = StackTraceElement(
            packageName + " --------------------------- ",
            " ",
            " $label ",
            -123
        )

        // The newest section comes first, ahead of the older sections.
        stackTrace = SimpleTrace(listOf(packageElement) + list + stackTrace.get(false))
    }
}
