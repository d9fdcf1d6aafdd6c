/*
 * Zero-argument function object that returns the activity's ViewModelStore on each call, so
 * ViewModels resolved through it are scoped to that activity.
 */
package com.bridevan.score.home

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore
import kotlin.jvm.internal.Lambda

class ActivityViewModelStore(private val activity: ComponentActivity) : Lambda<ViewModelStore>(0),
  () -> ViewModelStore {
  override fun invoke(): ViewModelStore {
    return activity.viewModelStore
  }
}
