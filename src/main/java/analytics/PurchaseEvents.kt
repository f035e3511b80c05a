/*
 * Builds the purchase screen's usage events through createEvent. Each event has a fixed event name
 * and the placement that opened the screen, and the click and success events also carry the SKU.
 * Nothing is sent here; callers pass on the returned LogEvent.
 */
package analytics

import analytics.events.createEvent
import app.logging.LogEvent

/**
 * The purchase screen's usage events.
 */
object PurchaseEvents {
    fun screenOpen(placement: String): LogEvent = createEvent("PurchaseScreenOpen") { add("placement" to placement) }

    fun closeClick(placement: String): LogEvent = createEvent("PurchaseScreenClose") { add("placement" to placement) }

    fun pricesLoaded(placement: String): LogEvent = createEvent("PurchasePricesLoaded") { add("placement" to placement) }

    fun connectionError(placement: String): LogEvent = createEvent("PurchaseConnectionError") { add("placement" to placement) }

    /**
     * usageTime arrives as text, so the caller chooses its format.
     */
    fun purchaseClick(sku: String, placement: String, usageTime: String): LogEvent = createEvent("PurchaseClick") {
        add("sku" to sku)
        add("placement" to placement)
        add("usageTime" to usageTime)
    }

    fun purchaseSuccess(sku: String, placement: String): LogEvent = createEvent("PurchaseSuccess") {
        add("sku" to sku)
        add("placement" to placement)
    }
}
