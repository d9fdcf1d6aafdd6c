/*
 * Adapts a Kotlin function to a lifecycle Observer by passing each changed value to that function.
 * Equality and hash code follow the wrapped function, so two wrappers around the same function
 * count as one observer.
 */
package com.bridevan.score.home

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

class FunctionObserver(private val function: (Any?) -> Unit) : Observer<Any?>,
  FunctionAdapter {

  override fun getFunctionDelegate(): Function<*> = function

  override fun onChanged(value: Any?) {
    function(value)
  }

  override fun equals(other: Any?): Boolean = if (other is Observer<*> && other is FunctionAdapter) {
    getFunctionDelegate() == other.getFunctionDelegate()
  } else false

  override fun hashCode(): Int = getFunctionDelegate().hashCode()
}
