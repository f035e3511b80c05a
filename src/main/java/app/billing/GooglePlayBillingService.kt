/*
 * Connects the app to Google Play Billing, loads prices and the user's purchases for a fixed
 * product list, and reports the results to one PurchaseListener. queryProducts must run first: it
 * builds the client once and starts a refresh job on every process start and every
 * network-available event. Each refresh connects, fetches product details for both product types,
 * queries owned purchases, acknowledges them, reconciles locally stored purchases and then calls
 * onProductsLoaded. Purchase results from the billing screen arrive through handlePurchasesUpdate.
 * The maps and flags below are shared mutable state, written from the main thread by the refresh
 * coroutine and read by the public methods.
 */
package app.billing

import android.app.Activity
import android.content.Intent
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkRequest
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.lifecycle.ProcessLifecycleOwner
import analytics.events.logEvent
import app.billing2.ProductDetailsListener
import app.billing2.ProductDetailsResult
import app.billing2.PurchaseHistoryListener
import app.billing2.PurchaseHistoryResult
import app.billing2.PurchasesListener
import app.billing2.ProductDetailsExtensions
import app.billing2.PurchasesResult
import app.context.ApplicationContextProvider
import app.products.ProductPriceInfo
import app.products.PurchaseData
import app.products.PurchaseError
import app.purchase.PurchaseClient
import app.purchase.PurchaseListener
import billing.PurchaseStorage
import app.storage.SharedPreferenceStorage
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchaseHistoryRecord
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchaseHistoryParams
import com.android.billingclient.api.QueryPurchasesParams
import com.zenrolio.android.ktx.lifecycle.LifecycleExt
import com.zenrolio.foundation.android.ActivityLaunchTracker
import com.zenrolio.foundation.android.ApplicationDelegateBase
import com.zenrolio.foundation.android.debug.DebugMenu
import com.zenrolio.foundation.applicationmanagement.market.Product
import com.zenrolio.foundation.applicationmanagement.market.SubscriptionLogger
import core.common.app.di.ServiceLocator
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

/**
 * Implements PurchaseClient on top of BillingClient; storeEnabled only decides whether the in-app
 * purchase history is added to the set of purchased product ids.
 */
class GooglePlayBillingService(
    private val storage: PurchaseStorage,
    private val storeEnabled: Boolean = false
) : PurchaseClient {

    /**
     * Holds the running refresh coroutine; it is non-null only while a refresh is in flight, which
     * keeps two refreshes from running at once.
     */
    private var refreshJob: Job? = null
    /**
     * Stays null until queryProducts runs; its being non-null is also what makes later
     * queryProducts calls return early.
     */
    private var billingClient: BillingClient? = null
    /**
     * Set once in queryProducts; any path that reaches it before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var inAppPurchaseClientListener: PurchaseListener
    private val productList = mutableListOf<Product>()
    /**
     * Rebuilt by mapProductDetails on each refresh; only products that Play returned details for
     * appear here, so it is the list reported as loaded.
     */
    private val productDetailsByProduct = mutableMapOf<Product, ProductDetails>()
    /**
     * Filled only for Product.Purchase items during a refresh and read only by the debug consume
     * action.
     */
    private val purchaseTokensByProduct = mutableMapOf<Product, String>()
    /**
     * Becomes true after the first successful product details fetch and is never reset, so isReady
     * stays true across later failed refreshes while the client remains connected.
     */
    private var purchasesQueried = false
    /**
     * Product ids whose purchase was acknowledged in this process; acknowledgePurchase checks it
     * to avoid sending the same acknowledgement twice.
     */
    private val acknowledgedProductIds = mutableListOf<String>()
    private var purchases = listOf<PurchaseData>()

    /**
     * Persists subscription active, purchased and cancelled events in its own shared-preferences
     * file named subscriptionLogger.
     */
    private val subscriptionLogger = SubscriptionLogger(
        SharedPreferenceStorage(
            ApplicationContextProvider(),
            "subscriptionLogger"
        ),
        ServiceLocator.getInstance().logger
    )

    private val isEnabled = true

    /**
     * Reports FailedToPurchase and returns without opening any UI when the client is not ready or
     * the product has no loaded details.
     */
    override fun launchPurchaseFlow(activity: Activity, product: Product) {
        if (!isReady()) {
            inAppPurchaseClientListener.onPurchaseError(PurchaseError.FailedToPurchase)
            return
        }

        // A product missing from the map either was never passed to queryProducts or got no
        // details back from Play during the last refresh.
        val productDetails = productDetailsByProduct[product] ?: run {
            logException(RuntimeException("Trying to purchase unknown sku: ${product.sku}"))
            inAppPurchaseClientListener.onPurchaseError(PurchaseError.FailedToPurchase)
            return
        }

        val paramBuilder = BillingFlowParams.ProductDetailsParams.newBuilder()
            .setProductDetails(productDetails)

        // Subscription purchases need an offer token; the non-null assertion relies on Play
        // returning offer details for every SUBS product.
        if (productDetails.productType == BillingClient.ProductType.SUBS) {
            // get offer for a subscription
            val selectedOfferToken = selectOfferToken(productDetails.subscriptionOfferDetails!!)
            paramBuilder.setOfferToken(selectedOfferToken)
        }
        val params = BillingFlowParams.newBuilder()
            .setProductDetailsParamsList(listOf(paramBuilder.build()))
            .build()

        ActivityLaunchTracker.getDefault().onBeforeExternalLaunch()
        getBillingClient().launchBillingFlow(activity, params)
    }

    /**
     * Builds price info only from the cached details. It returns null when the details, the
     * formatted price, the micros amount or the currency code is missing, so callers cannot get a
     * partially filled result.
     */
    override fun queryProductDetails(product: Product): ProductPriceInfo? {
        val productDetails = productDetailsByProduct[product] ?: return null
        val priceWithCurrency = ProductDetailsExtensions.getFormattedPrice(productDetails, product) ?: return null
        val priceAmount = ProductDetailsExtensions.getPriceAmountMicros(productDetails, product) ?: return null
        val priceCurrencyCode = ProductDetailsExtensions.getPriceCurrencyCode(productDetails, product) ?: return null
        val priceFreeTrialPeriodInMonths = ProductDetailsExtensions.getSubscriptionPeriodDays(productDetails, product)

        return ProductPriceInfo(
            product.sku,
            priceWithCurrency,
            priceAmount,
            priceCurrencyCode,
            priceFreeTrialPeriodInMonths
        )
    }

    /**
     * Throws IllegalStateException through getBillingClient when queryProducts has not run yet.
     */
    override fun isReady(): Boolean = getBillingClient().isReady && purchasesQueried

    // Play Billing delivers its results through its own listeners, not activity results.
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    }

    /**
     * Only the first call has any effect; later calls keep the first product list and listener and
     * ignore their arguments.
     */
    override fun queryProducts(
        productList: List<Product>,
        inAppPurchaseClientListener: PurchaseListener
    ) {
        if (billingClient != null) {
            // Initialize only once
            return
        }

        this.inAppPurchaseClientListener = inAppPurchaseClientListener
        this.productList.addAll(productList)

        val purchasesUpdatedListener =
            { billingResult: BillingResult, purchases: List<Purchase>? ->
                handlePurchasesUpdate(billingResult, purchases)
            }

        // Purchase updates from any billing flow are routed to handlePurchasesUpdate through this
        // listener.
        billingClient = BillingClient.newBuilder(ApplicationDelegateBase.getInstance())
            .enablePendingPurchases()
            .setListener(purchasesUpdatedListener)
            .build()

        // The network callback and the process-start hook both call startRefreshJob, so a refresh
        // is retried after connectivity returns or the app comes back to the foreground.
        registerNetworkCallback()
        LifecycleExt.doOnStart(ProcessLifecycleOwner.get().lifecycle) {
            startRefreshJob()
        }

        // In debug builds, one consume item is added per one-time product so a purchase can be
        // reset for testing; subscriptions get none.
        if (DebugMenu.isEnabled) {
            for (product in this.productList.filterIsInstance<Product.Purchase>()) {
                showConsumeDialog(product)
            }
        }
    }

    private fun getBillingClient(): BillingClient = checkNotNull(billingClient)

    private fun showConsumeDialog(product: Product) {
        DebugMenu.addItem(
            DebugMenu.Category("Google in-app Purchase", isExpanded = true),
            "Consume purchase",
            "Click to consume ${product.sku}"
        ) { _, _ -> consumePurchase(product) }
    }

    /**
     * Debug-only action. It needs a ready client and a token stored by the last refresh, and each
     * outcome is shown as a toast posted to the main looper because the consume callback may not
     * run on the main thread.
     */
    private fun consumePurchase(product: Product) {
        if (!isReady()) {
            val context = ApplicationDelegateBase.getInstance()
            Handler(Looper.getMainLooper()).post {
                Toast.makeText(
                    context,
                    "The purchase client is not ready", Toast.LENGTH_SHORT
                ).show()
            }
            return
        }

        val purchaseToken = purchaseTokensByProduct[product] ?: run {
            val context = ApplicationDelegateBase.getInstance()
            Handler(Looper.getMainLooper()).post {
                Toast.makeText(
                    context,
                    "No purchase token for the product", Toast.LENGTH_SHORT
                ).show()
            }
            return
        }
        val consumeParams =
            ConsumeParams.newBuilder()
                .setPurchaseToken(purchaseToken)
                .build()

        getBillingClient().consumeAsync(consumeParams) { billingResult, _ ->
            if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                val context = ApplicationDelegateBase.getInstance()
                Handler(Looper.getMainLooper()).post {
                    Toast.makeText(
                        context,
                        "Successfully consumed the purchase, please restart the app",
                        Toast.LENGTH_SHORT
                    ).show()
                }
            } else {
                val message = "Failed to consume the purchase, result = $billingResult"
                val context = ApplicationDelegateBase.getInstance()
                Handler(Looper.getMainLooper()).post {
                    Toast.makeText(
                        context,
                        message, Toast.LENGTH_SHORT
                    ).show()
                }
            }
        }
    }

    // Executed in a coroutine
    private suspend fun connectBillingClient(): Boolean {
        // Suspends until Play reports setup finished and resumes with true only for response code
        // OK. A non-OK result is also reported to the listener as FailedToConnect.
        return suspendCancellableCoroutine<Boolean> { continuation ->
            try {
                getBillingClient().startConnection(object : BillingClientStateListener {
                    override fun onBillingSetupFinished(billingResult: BillingResult) {
                        if (billingResult.responseCode != BillingClient.BillingResponseCode.OK) {
                            inAppPurchaseClientListener.onPurchaseError(PurchaseError.FailedToConnect)
                            logError("onBillingSetupFinished() got unknown resultCode: ${billingResult.responseCode}")
                        }
                        // A cancellable continuation throws if it is resumed twice, so the
                        // isActive check makes a repeated setup callback or a cancelled coroutine
                        // harmless.
                        if (continuation.isActive) {
                            continuation.resume(billingResult.responseCode == BillingClient.BillingResponseCode.OK)
                        }
                    }

                    override fun onBillingServiceDisconnected() {
                        logDebug("Disconnected from service")
                    }
                })
            } catch (e: SecurityException) {
                if (continuation.isActive) {
                    continuation.resume(false)
                }
                logException(e)
            }
        }
    }

    /**
     * Called on the main thread by both triggers; the null check drops a trigger that arrives
     * while a refresh is already running.
     */
    private fun startRefreshJob() {
        if (refreshJob != null) {
            return
        }

        val job = MainScope().launch {
            // A failed connection ends this refresh silently here; the error was already reported
            // inside connectBillingClient.
            if (!connectBillingClient()) {
                return@launch
            }

            // Slot 0 holds one-time product details and slot 1 holds subscription details; the
            // loop fills them in that order.
            val productsDetails = arrayOfNulls<List<ProductDetails>>(2)
            var j = 0
            while (j < 2) {
                val productType = when (j) {
                    0 -> Product.Purchase::class
                    1 -> Product.Subscription::class
                    else -> throw IllegalStateException("Unknown type!")
                }

                val skuType = when (productType) {
                    Product.Purchase::class -> BillingClient.ProductType.INAPP
                    Product.Subscription::class -> BillingClient.ProductType.SUBS
                    else -> throw IllegalStateException("Unknown type!")
                }
                val productParamsList = productList
                    .filter { productType.isInstance(it) }
                    .map { product ->
                        QueryProductDetailsParams.Product.newBuilder()
                            .setProductId(product.sku)
                            .setProductType(skuType)
                            .build()
                    }

                // When no product of the current type is in the list, Play is not queried and the
                // slot gets an empty list.
                val productDetailsResult = if (productParamsList.isEmpty()) emptyList() else {
                    val productDetailsParams =
                        QueryProductDetailsParams.newBuilder()
                            .setProductList(productParamsList)
                            .build()

                    val client = getBillingClient()
                    val result = suspendCancellableCoroutine<ProductDetailsResult> { continuation ->
                        client.queryProductDetailsAsync(
                            productDetailsParams,
                            ProductDetailsListener(continuation)
                        )
                    }
                    val billingResult = result.billingResult
                    // Any failed details query aborts the whole refresh, so the maps, tokens and
                    // loaded callback keep their previous state.
                    if (billingResult.responseCode != BillingClient.BillingResponseCode.OK) {
                        inAppPurchaseClientListener.onPurchaseError(PurchaseError.FailedToQuery)
                        logError("Failed to query product details, resultCode: ${billingResult.responseCode}")
                        return@launch
                    }
                    result.productDetailsList ?: emptyList()
                }
                productsDetails[j] = productDetailsResult

                j++
            }

            // Merging into a Set gives mapProductDetails one collection and drops entries that are
            // equal by ProductDetails.equals.
            val allProductDetails = productsDetails[0].orEmpty()
                .union(productsDetails[1].orEmpty())

            mapProductDetails(allProductDetails)

            val inAppClient = getBillingClient()
            val inAppPurchasesResult = suspendCancellableCoroutine<PurchasesResult> { continuation ->
                inAppClient.queryPurchasesAsync(
                    QueryPurchasesParams.newBuilder()
                        .setProductType(BillingClient.ProductType.INAPP)
                        .build(),
                    PurchasesListener(continuation)
                )
            }
            if (inAppPurchasesResult.billingResult.responseCode != BillingClient.BillingResponseCode.OK) {
                inAppPurchaseClientListener.onPurchaseError(PurchaseError.FailedToQuery)
                logError("Failed to query purchases, resultCode: ${inAppPurchasesResult.billingResult.responseCode}")
                return@launch
            }
            // Tokens are recorded only for products whose class is Product.Purchase; purchased ids
            // that match nothing in the product list are skipped.
            val inAppPurchases = inAppPurchasesResult.purchasesList
            for (purchase in inAppPurchases) {
                // Purchases are acknowledged regardless of storeEnabled
                if (!purchase.isAcknowledged) {
                    acknowledgePurchase(purchase)
                }
                for (skuId in purchase.products) {
                    val productDetails = findProductByIdInList(skuId) as? Product.Purchase
                        ?: continue
                    purchaseTokensByProduct[productDetails] = purchase.purchaseToken
                }
            }

            val subscriptionClient = getBillingClient()
            val subscriptionPurchasesResult = suspendCancellableCoroutine<PurchasesResult> { continuation ->
                subscriptionClient.queryPurchasesAsync(
                    QueryPurchasesParams.newBuilder()
                        .setProductType(BillingClient.ProductType.SUBS)
                        .build(),
                    PurchasesListener(continuation)
                )
            }
            if (subscriptionPurchasesResult.billingResult.responseCode != BillingClient.BillingResponseCode.OK) {
                inAppPurchaseClientListener.onPurchaseError(PurchaseError.FailedToQuery)
                logError("Failed to query purchases, resultCode: ${subscriptionPurchasesResult.billingResult.responseCode}")
                return@launch
            }
            val subscriptionPurchases = subscriptionPurchasesResult.purchasesList
            for (purchase in subscriptionPurchases) {
                if (!purchase.isAcknowledged) {
                    acknowledgePurchase(purchase)
                }
                for (skuId in purchase.products) {
                    val product = findProductByIdInList(skuId) as? Product.Subscription
                        ?: continue
                    // Each owned subscription is reported as active with its original purchase
                    // time on every refresh.
                    subscriptionLogger.onSubscriptionActive(product, purchase.purchaseTime)
                }
            }

            // The purchase history is only queried when the store is enabled
            val productIdsInPurchaseHistory =
                (if (storeEnabled) queryPurchaseHistory() else emptySet()) ?: return@launch

            purchases = inAppPurchases.map { it.toPurchaseData() } +
                subscriptionPurchases.map { it.toPurchaseData() }
            // Only purchases in state PURCHASED count; pending purchases still appear in purchases
            // but not here. History ids are added as they are. For example, an owned subscription
            // "monthly" in state PURCHASED and history ids {"lifetime"} give a list containing
            // both ids.
            val purchasedProductIds = inAppPurchases
                .filter { it.purchaseState == Purchase.PurchaseState.PURCHASED }
                .flatMap { it.products } +
                subscriptionPurchases
                    .filter { it.purchaseState == Purchase.PurchaseState.PURCHASED }
                    .flatMap { it.products } +
                productIdsInPurchaseHistory
            // Reconciles local storage with Play: a product that storage marks as purchased but
            // that is missing from purchasedProductIds is treated as no longer owned.
            for (product in productList) {
                if (!storage.isPurchased(product) || product.sku in purchasedProductIds) {
                    continue
                }

                // The product is stored locally but is no longer among the user's purchases
                if (product is Product.Subscription) {
                    val priceInfo = queryProductDetails(product)
                    subscriptionLogger.onSubscriptionCancelled(
                        product,
                        priceInfo?.priceCurrencyCode,
                        priceInfo?.priceAmount
                    )
                }
                // Forgetting the id lets a later purchase of the same product be acknowledged
                // again.
                acknowledgedProductIds.remove(product.sku)
            }

            // Reports only products that have details, together with the ids that are currently
            // purchased; this runs only when every query in the refresh succeeded.
            inAppPurchaseClientListener.onProductsLoaded(
                productDetailsByProduct.keys.toList(),
                purchasedProductIds.toList()
            )
        }
        refreshJob = job
        job.invokeOnCompletion {
            refreshJob = null
        }
    }

    /**
     * Returns the set of one-time product ids ever bought, or null when Play reports an error. A
     * successful result, even an empty set, is cached in preferences, and once that key exists
     * Play is not queried again.
     */
    private suspend fun queryPurchaseHistory(): Set<String>? {
        val skuType = BillingClient.ProductType.INAPP
        val preferenceStorage = ApplicationDelegateBase.getPreferenceStorage()
        if (preferenceStorage.contains("IN_APP_PURCHASE_HISTORY_RECORDS")) {
            return preferenceStorage.getStringSet("IN_APP_PURCHASE_HISTORY_RECORDS", emptySet())
        }
        val billingClient = getBillingClient()
        val purchaseHistoryResult =
            suspendCancellableCoroutine<PurchaseHistoryResult> { continuation ->
                billingClient.queryPurchaseHistoryAsync(
                    QueryPurchaseHistoryParams
                        .newBuilder()
                        .setProductType(skuType)
                        .build(),
                    PurchaseHistoryListener(continuation)
                )
            }
        val billingResult = purchaseHistoryResult.billingResult
        val purchaseHistoryRecordList =
            purchaseHistoryResult.purchaseHistoryRecordList
        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
            // Records with several products contribute all their ids; a null record list becomes
            // an empty set.
            val ids = (purchaseHistoryRecordList
                ?.flatMap(PurchaseHistoryRecord::getProducts)
                ?: emptyList())
                .toSet()
            preferenceStorage.putStringSet("IN_APP_PURCHASE_HISTORY_RECORDS", ids)
            return ids
        } else {
            inAppPurchaseClientListener.onPurchaseError(PurchaseError.FailedToQuery)
            logError("Failed to query In-app purchase history async, resultCode: ${billingResult.responseCode}")
            return null
        }
    }

    /**
     * Watches every network with a default request. Missing the ConnectivityManager service
     * throws, while a SecurityException from registration is only logged, leaving refreshes to the
     * process-start trigger alone.
     */
    private fun registerNetworkCallback() {
        val context = ApplicationDelegateBase.getInstance()
        val cm = ContextCompat.getSystemService(context, ConnectivityManager::class.java)
            ?: throw IllegalStateException(
                "The service ${ConnectivityManager::class.java.simpleName} could not be retrieved."
            )
        try {
            cm.registerNetworkCallback(
                NetworkRequest.Builder().build(),
                object : ConnectivityManager.NetworkCallback() {
                    // onAvailable runs on a ConnectivityManager thread, so the call is moved to
                    // the main looper to keep refreshJob on one thread.
                    override fun onAvailable(network: Network) {
                        if (Looper.getMainLooper() == Looper.myLooper()) {
                            startRefreshJob()
                        } else {
                            Handler(Looper.getMainLooper()).post { startRefreshJob() }
                        }
                    }
                }
            )
        } catch (e: SecurityException) {
            ServiceLocator.getInstance().logger.logException("RD-1423", e)
        }
    }

    /**
     * Handles the result of a billing flow. Only purchases in state PURCHASED are processed, and
     * product ids not in the product list are dropped by mapNotNull.
     */
    private fun handlePurchasesUpdate(billingResult: BillingResult, purchases: List<Purchase>?) {
        when (billingResult.responseCode) {
            BillingClient.BillingResponseCode.OK -> {
                if (purchases == null) {
                    return
                }

                for (purchase in purchases) {
                    if (purchase.purchaseState != Purchase.PurchaseState.PURCHASED) {
                        continue
                    }
                    // New purchases are acknowledged right away, before the listener hears about
                    // them.
                    if (!purchase.isAcknowledged) {
                        acknowledgePurchase(purchase)
                    }
                    val productInfos = purchase.products.mapNotNull(::findProductByIdInList)

                    for (productInfo in productInfos) {
                        logPurchaseEvent(productInfo)

                        inAppPurchaseClientListener.onPurchaseSuccess(productInfo)
                        // Subscription purchases are also logged with price data from the cached
                        // details; the currency and amount are null when details are missing.
                        if (productInfo is Product.Subscription) {
                            val priceInfo = queryProductDetails(productInfo)
                            subscriptionLogger.onSubscriptionPurchased(
                                productInfo,
                                priceInfo?.priceCurrencyCode,
                                priceInfo?.priceAmount
                            )
                        }
                    }
                }
            }
            BillingClient.BillingResponseCode.USER_CANCELED ->
            // Handle an error caused by a user cancelling the purchase flow.
            {
                logDebug("User canceled the purchase flow")
                inAppPurchaseClientListener.onPurchaseError(PurchaseError.PurchaseFlowCanceled)
            }
            // For an already owned item, success is reported again without acknowledging, logging
            // an analytics event or writing to the subscription logger.
            BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED ->
            // User already owns the product
            {
                if (purchases == null) {
                    return
                }

                for (purchase in purchases) {
                    if (purchase.purchaseState != Purchase.PurchaseState.PURCHASED) {
                        continue
                    }
                    val productInfos = purchase.products.mapNotNull(::findProductByIdInList)
                    for (productInfo in productInfos) {
                        inAppPurchaseClientListener.onPurchaseSuccess(productInfo)
                    }
                }
            }
            // Service, billing and network availability errors are mapped to FailedToPurchase
            // without logging.
            BillingClient.BillingResponseCode.SERVICE_UNAVAILABLE,
            BillingClient.BillingResponseCode.BILLING_UNAVAILABLE,
            BillingClient.BillingResponseCode.NETWORK_ERROR -> {
                inAppPurchaseClientListener.onPurchaseError(PurchaseError.FailedToPurchase)
            }
            else ->
                /*
                    - BillingClient.BillingResponseCode.ERROR
                    - BillingClient.BillingResponseCode.DEVELOPER_ERROR
                    - BillingClient.BillingResponseCode.ITEM_UNAVAILABLE
                     */
                {
                    logError("onPurchasesUpdated() got unknown resultCode: ${billingResult.responseCode}")
                    inAppPurchaseClientListener.onPurchaseError(PurchaseError.FailedToPurchase)
                }
        }
    }

    /**
     * Returns the first product whose sku equals the id, or null when the id is not in the list.
     */
    private fun findProductByIdInList(skuId: String) =
        productList.find { product ->
            product.sku == skuId
        }

    /**
     * Skipped entirely in debug mode when the companion flag is off. If any product id of the
     * purchase was already acknowledged in this process, nothing is sent for the whole purchase.
     */
    private fun acknowledgePurchase(purchase: Purchase) {
        if (!acknowledgementEnabled && ServiceLocator.getInstance().isDebugMode) {
            logDebug("Skipping acknowledgement for ${purchase.products}")
            return
        }

        for (skuId in purchase.products) {
            if (skuId in acknowledgedProductIds) {
                return
            }
        }

        val acknowledgePurchaseParams =
            AcknowledgePurchaseParams.newBuilder()
                .setPurchaseToken(purchase.purchaseToken)
                .build()

        // Ids are recorded only after Play confirms, so a failed acknowledgement is retried on the
        // next refresh or update.
        getBillingClient().acknowledgePurchase(acknowledgePurchaseParams) { result ->
            if (result.responseCode == BillingClient.BillingResponseCode.OK) {
                acknowledgedProductIds.addAll(purchase.products)
            } else {
                logError("Failed to acknowledge purchase, status code: ${result.responseCode}")
                logException(RuntimeException("Failed to acknowledge purchase"))
            }
        }
    }

    private fun logException(e: Throwable) {
        ServiceLocator.getInstance().logger.logError(e)
    }

    private fun logError(text: String) {
        ServiceLocator.getInstance().logger.logActivity(text)
    }

    /**
     * Writes nothing outside debug mode; in debug mode the text goes both to the app logger and to
     * Logcat.
     */
    private fun logDebug(text: String) {
        if (ServiceLocator.getInstance().isDebugMode) {
            ServiceLocator.getInstance().logger.logActivity(text)
            Log.i("GooglePlayInApp", text)
        }
    }

    /**
     * Prefers the first offer that has a free finite-recurring phase. Otherwise it picks the offer
     * whose lowest non-zero phase price is smallest. For example, offers with phases {4,990,000}
     * and {2,990,000, 9,990,000} micros compare as 4,990,000 against 2,990,000, so the second
     * offer is chosen. minBy throws NoSuchElementException on an empty offer list.
     */
    private fun selectOfferToken(offerDetails: List<ProductDetails.SubscriptionOfferDetails>): String {
        var selectedOffer = offerDetails.find { isFreePricingPhase(it) }

        if (selectedOffer == null) {
            // we don't have any free offers. Choose the pricing plan with lowest price
            selectedOffer = offerDetails.minBy { findCheapestPhasePrice(it.pricingPhases.pricingPhaseList) }
        }

        return selectedOffer.offerToken
    }

    /**
     * A free trial is a phase that is finite-recurring and priced at zero micros; an infinite
     * zero-priced phase does not count.
     */
    private fun isFreePricingPhase(offer: ProductDetails.SubscriptionOfferDetails): Boolean {
        val pricingPhases = offer.pricingPhases.pricingPhaseList
        return pricingPhases.any {
            it.recurrenceMode == ProductDetails.RecurrenceMode.FINITE_RECURRING && it.priceAmountMicros == 0L
        }
    }

    /**
     * Zero-priced phases are ignored. If every phase is zero, the filtered list is empty and minBy
     * throws NoSuchElementException.
     */
    private fun findCheapestPhasePrice(pricingPhases: List<ProductDetails.PricingPhase>): Long {
        return pricingPhases
            .filter { it.priceAmountMicros != 0L }
            .minBy { it.priceAmountMicros }
            .priceAmountMicros
    }

    /**
     * Adds currency and value only when both can be read from cached details. Otherwise the
     * purchase event is logged without price fields.
     */
    private fun logPurchaseEvent(productInfo: Product) {
        logEvent("purchase") {
            val productDetails = productDetailsByProduct[productInfo]
            if (productDetails != null) {
                val currency = ProductDetailsExtensions.getPriceCurrencyCode(productDetails, productInfo)
                val value = ProductDetailsExtensions.getPriceAmountMicros(productDetails, productInfo)
                if (currency != null && value != null) {
                    // Dividing by 1,000,000 turns micros into currency units, for example
                    // 4,990,000 becomes 4.99.
                    add("currency" to currency)
                    // Prices are stored in micros
                    add("value" to value / 1_000_000f)
                }
            }
        }
    }

    /**
     * Replaces the whole map, so a product that Play stops returning drops out. Setting
     * purchasesQueried here is what lets isReady return true.
     */
    private fun mapProductDetails(productDetails: Set<ProductDetails>) {
        productDetailsByProduct.clear()

        for (details in productDetails) {
            val skuId = details.productId
            val product = findProductByIdInList(skuId) ?: continue

            productDetailsByProduct[product] = details
        }
        purchasesQueried = true
    }

    /**
     * Converts a Play purchase into the app's model, keeping only products found in the list and
     * turning a null order id into an empty string. An unmapped purchase state throws
     * IllegalStateException.
     */
    private fun Purchase.toPurchaseData() =
        PurchaseData(
            products.mapNotNull(::findProductByIdInList),
            purchaseTime,
            orderId.orEmpty(),
            isAutoRenewing,
            purchaseToken,
            quantity,
            when (purchaseState) {
                Purchase.PurchaseState.UNSPECIFIED_STATE -> PurchaseData.PurchaseState.UNSPECIFIED_STATE
                Purchase.PurchaseState.PURCHASED -> PurchaseData.PurchaseState.PURCHASED
                Purchase.PurchaseState.PENDING -> PurchaseData.PurchaseState.PENDING
                else -> throw IllegalStateException("Unknown purchase state: $purchaseState")
            }
        )

    companion object {
        // Process-wide switch shared by every instance; turning it off suppresses acknowledgement
        // only while ServiceLocator reports debug mode.
        var acknowledgementEnabled = true
    }
}
