/*
 * Yields ViewModel creation extras each time it is invoked as a zero-argument function, preferring
 * the optional producer's output over the activity's defaults.
 */
package com.bridevan.score.home

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.jvm.internal.Lambda

class ActivityCreationExtras(private val extrasProducer: (() -> CreationExtras)?, private val activity: ComponentActivity) : Lambda<CreationExtras>(0),
    () -> CreationExtras {
  override fun invoke(): CreationExtras {
    val extras = extrasProducer?.invoke()
    // Reached when there is no producer or when it returns null.
    return extras ?: activity.defaultViewModelCreationExtras
  }
}
