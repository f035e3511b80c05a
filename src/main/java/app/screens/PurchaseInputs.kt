package app.screens

import app.premium.PremiumConfig
import com.zenrolio.foundation.android.intent.PromotionProvider
import com.zenrolio.foundation.android.userinteraction.purchase.PurchaseFlowConfig
import rensazo.eggtimer.R

/**
 * The purchase screen's config for the places that open it.
 */
object PurchaseInputs {
    @JvmStatic
    fun forPlacement(placement: String): PurchaseFlowConfig =
        PurchaseFlowConfig(PromotionProvider::class.java, PremiumConfig.subscriptionProduct, R.string.app_name, "", "", "", placement)
}
