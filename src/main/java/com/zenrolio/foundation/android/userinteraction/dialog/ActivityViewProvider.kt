/*
 * Finds the view with the given id in the activity each time it is invoked; requireViewById throws
 * IllegalArgumentException when no view has it.
 */
package com.zenrolio.foundation.android.userinteraction.dialog

import android.app.Activity
import android.view.View
import androidx.annotation.IdRes
import androidx.core.app.ActivityCompat

internal class ActivityViewProvider(private val activity: Activity, @IdRes private val viewId: Int) :
    () -> View {
    override fun invoke(): View {
        return ActivityCompat.requireViewById<View>(activity, viewId)
    }
}
