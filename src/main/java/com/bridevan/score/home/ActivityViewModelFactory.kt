/*
 * Zero-argument function object that returns the activity's default ViewModel factory on each call
 * and keeps no state besides the activity.
 */
package com.bridevan.score.home

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider
import kotlin.jvm.internal.Lambda

class ActivityViewModelFactory(private val activity: ComponentActivity) : Lambda<ViewModelProvider.Factory>(0),
  () -> ViewModelProvider.Factory {
  override fun invoke(): ViewModelProvider.Factory {
    return activity.defaultViewModelProviderFactory
  }
}
