/*
 * Keeps a view's left, top and right padding, and sets its bottom padding to the starting bottom
 * padding plus a bottom value read from the insets argument.
 */
package com.zenrolio.foundation.android.userinteraction.dialog

import W.g0_2
import android.view.View
import padding.InitialPadding

internal object InsetsPaddingApplier : (View, g0_2, InitialPadding) -> Unit {
    override fun invoke(view: View, insets: g0_2, initialPadding: InitialPadding) {
        // Adding to the initial padding rather than the current one keeps repeated inset callbacks
        // from piling up.
        val bottom = initialPadding.bottom + insets.f(g0_2.m_2.d()).d
        view.setPadding(view.paddingLeft, view.paddingTop, view.paddingRight, bottom)
    }
}
