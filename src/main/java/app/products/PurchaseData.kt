/*
 * One store purchase with its products, order id, token and quantity; purchaseState tells
 * completed purchases from pending and unspecified ones.
 */
package app.products

import com.zenrolio.foundation.applicationmanagement.market.Product

/**
 * One purchase as the store reports it.
 */
data class PurchaseData(
    val products: List<Product>,
    val purchaseTime: Long,
    val orderId: String,
    val isAutoRenewing: Boolean,
    val purchaseToken: String,
    val quantity: Int,
    val purchaseState: PurchaseState
) {
    enum class PurchaseState { UNSPECIFIED_STATE, PURCHASED, PENDING }
}
