package app.premium

import app.purchase.PurchaseManager
import com.zenrolio.foundation.applicationmanagement.market.Product

/**
 * The app's premium subscription, and whether the user holds it.
 */
object PremiumConfig {
    val subscriptionProduct: Product = Product.Subscription.Monthly("premium_monthly")

    val isPremium: Boolean
        get() = PurchaseManager.getInstance().isPurchased(subscriptionProduct)
}
