/*
 * Turns subscription changes into usage events on the given logger. Purchases and cancellations
 * are logged on every call, with currency and amount. Activations are logged once per SKU and
 * purchase time: storage holds, under the SKU as key, the purchase time last logged.
 */
package com.zenrolio.foundation.applicationmanagement.market

import app.logging.LogEvent
import app.logging.LogParam
import app.logging.Logger
import app.storage.SharedPreferenceStorage

/**
 * Reports a subscription's purchase, its first time seen active and its cancellation as usage
 * events, keeping in its storage when each subscription was last seen active.
 */
class SubscriptionLogger(private val storage: SharedPreferenceStorage, private val logger: Logger) {

    fun onSubscriptionActive(product: Product, purchaseTime: Long) {
        // A missing key reads as 0, so the first activation logs. A repeat call with the same time
        // logs nothing, and a renewal with a new purchase time (1000 then 2000) logs again. A
        // purchase time of 0 never logs, because it equals the default.
        if (storage.getLong(product.sku, 0L) != purchaseTime) {
            storage.putLong(product.sku, purchaseTime)
            logger.logEvent(LogEvent("SubscriptionActive", LogParam.ofString("sku", product.sku)))
        }
    }

    fun onSubscriptionPurchased(product: Product, currency: String?, amountMicros: Long?) {
        logger.logEvent(event("SubscriptionPurchased", product, currency, amountMicros))
    }

    fun onSubscriptionCancelled(product: Product, currency: String?, amountMicros: Long?) {
        logger.logEvent(event("SubscriptionCancelled", product, currency, amountMicros))
    }

    /**
     * A null currency becomes an empty string and a null amount becomes 0, so both events always
     * carry the same three parameters.
     */
    private fun event(name: String, product: Product, currency: String?, amountMicros: Long?) =
        LogEvent(
            name,
            LogParam.ofString("sku", product.sku),
            LogParam.ofString("currency", currency.orEmpty()),
            LogParam.ofLong("amountMicros", amountMicros ?: 0L)
        )
}
