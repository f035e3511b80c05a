package app.products

/**
 * The store's price of a product: the text to show, the amount in micros and its currency, and
 * the free trial's length.
 */
data class ProductPriceInfo(
    val sku: String,
    val price: String,
    val priceAmount: Long,
    val priceCurrencyCode: String,
    val freeTrialPeriod: Int
)
