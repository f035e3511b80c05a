/*
 * Renders a Material radio button whose button tint depends on its state. Checked buttons take the
 * color resolved from the theme's paywallButtonColor attribute, and other enabled buttons take the
 * fixed charcoal color resource.
 */
package com.zenrolio.foundation.android.userinteraction.component

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import androidx.core.content.ContextCompat
import androidx.core.widget.CompoundButtonCompat
import com.zenrolio.foundation.android.userinteraction.R
import com.google.android.material.radiobutton.MaterialRadioButton
import theme.resolveColor

internal class RadioButtonRedist @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = R.attr.radioButtonStyle
) : MaterialRadioButton(context, attrs, defStyleAttr) {
    init {
        // A ColorStateList uses the first entry whose states match, so checked must come before
        // enabled; otherwise a checked, enabled button would get charcoal.
        val states = arrayOf(intArrayOf(android.R.attr.state_checked), intArrayOf(android.R.attr.state_enabled))

        val colors = intArrayOf(
            context.resolveColor(R.attr.paywallButtonColor),
            ContextCompat.getColor(context, R.color.iap_redist_color_element_charcoal)
        )

        CompoundButtonCompat.setButtonTintList(this, ColorStateList(states, colors))
    }
}
