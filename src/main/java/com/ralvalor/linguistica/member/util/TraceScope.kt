/*
 * Every scope carries a new TraceContextElement, so its trace starts where the scope was created.
 */
package com.ralvalor.linguistica.member.util

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

class TraceScope(context: CoroutineContext = default) : CoroutineScope {
    override val coroutineContext: CoroutineContext = context + TraceContextElement()

    companion object {
        val default: CoroutineContext
            get() {
                return SupervisorJob() + Dispatchers.Main
            }
    }
}
