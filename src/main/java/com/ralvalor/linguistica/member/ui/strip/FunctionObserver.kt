/*
 * Adapts a one-argument function into a LiveData Observer whose onChanged calls that function and
 * whose equality follows it.
 */
package com.ralvalor.linguistica.member.ui.strip

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

internal class FunctionObserver<T>(private val function: Function1<T, Unit>) : Observer<T>,
    FunctionAdapter {
  override fun getFunctionDelegate(): Function<*> = function

  override fun onChanged(value: T) {
    function(value)
  }

  override fun equals(other: Any?): Boolean {
    if (other is Observer<*> && other is FunctionAdapter) {
      // Compares the wrapped functions, so two wrappers around the same function instance compare
      // equal, in step with hashCode below.
      return functionDelegate == other.functionDelegate
    }
    return false
  }

  override fun hashCode(): Int = functionDelegate.hashCode()
}
