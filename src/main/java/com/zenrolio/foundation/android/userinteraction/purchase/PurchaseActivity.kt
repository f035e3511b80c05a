/*
 * Shows a purchase screen driven by a PurchaseFlowConfig carried in the launch intent, and reports
 * back whether a purchase happened. onCreate applies night mode and the theme from the config
 * before super.onCreate. It then wires the close and buy buttons to logging, tracker feedback and
 * the PurchaseManager flow, and registers a listener that fills in the price, finishes on success
 * or shows a connection error dialog. Every exit goes through the overridden finish, which returns
 * the purchased flag and the placement that PurchaseContract reads.
 */
package com.zenrolio.foundation.android.userinteraction.purchase

import analytics.PurchaseEvents
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.graphics.Rect
import android.util.TypedValue
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.activity.result.contract.ActivityResultContract
import androidx.appcompat.app.AppCompatDelegate
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.app.ActivityCompat
import androidx.core.view.updateLayoutParams
import analytics.events.logEvent
import app.products.ProductPriceInfo
import app.products.PurchaseError
import app.purchase.PurchaseManager
import app.screen.ScreenMetricsProvider
import billing.PurchaseStatusUpdater
import com.zenrolio.foundation.android.ApplicationDelegateBase
import com.zenrolio.foundation.android.StartGuardActivity
import com.zenrolio.foundation.android.resources.EventBus
import com.zenrolio.foundation.android.userinteraction.R
import com.zenrolio.foundation.android.userinteraction.databinding.ActivityPurchaseBinding
import com.zenrolio.foundation.android.userinteraction.utils.ConfigurationUtilsKt.missingConfiguration
import com.zenrolio.foundation.applicationmanagement.market.Product
import dialogs.ConnectionErrorDialog
import lazy.LazyKt.lazy as createLazy
import timing.EventTimeRanges
import touch.ExpandedTouchDelegate
import touch.TouchDelegateGroup
import tracking.PurchaseTracker
import viewbinding.ViewBindingKt
import java.util.Calendar
import kotlin.math.roundToInt

class PurchaseActivity : StartGuardActivity(R.layout.activity_purchase) {

    /**
     * Binds to the first child of android.R.id.content, the root view inflated from the layout
     * given to BaseActivity.
     */
    private val binding: ActivityPurchaseBinding by ViewBindingKt.viewBindingActivity(this) {
        ActivityPurchaseBinding.bind(ActivityCompat.requireViewById<ViewGroup>(it, android.R.id.content).getChildAt(0))
    }

    /**
     * Reads the config under the same key as ConfigExtra. If it is missing, error throws
     * IllegalStateException, and since applyNightMode reads it first, this happens at the start of
     * onCreate.
     */
    private val config: PurchaseFlowConfig by createLazy {
        intent.getParcelableExtra<PurchaseFlowConfig>("KEY_CONFIG")
            ?: error("Intent does not contain a parcelable value with the key: KEY_CONFIG.")
    }
    private val tracker = PurchaseTracker()

    /**
     * Captured when the activity object is constructed. The purchase click measures usage time
     * from this moment.
     */
    private var openedAtMillis = Calendar.getInstance().timeInMillis
    /**
     * Becomes true only in notifyResultAndFinish. finish copies it into the result.
     */
    private var purchased = false

    private fun applyNightMode() {
        delegate.localNightMode = if (config.isDarkTheme) {
            AppCompatDelegate.MODE_NIGHT_YES
        } else {
            AppCompatDelegate.MODE_NIGHT_NO
        }
    }

    /**
     * The flag must be set before finish, because finish writes it into the result intent.
     */
    private fun notifyResultAndFinish() {
        EventBus.instance.post(PurchaseCompletedEvent(config.placement))
        purchased = true
        finish()
    }

    private fun setupViews() {
        // increase close button area
        val touchTargetSizeIncrease = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16f, Resources.getSystem().displayMetrics).roundToInt()
        val closeButton = binding.closeButton
        // The hit rect is read only once layout has run. The listener removes itself, so only one
        // close delegate is added per setupViews call.
        closeButton.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                closeButton.viewTreeObserver.removeOnGlobalLayoutListener(this)

                val bounds = Rect()
                closeButton.getHitRect(bounds)
                bounds.left -= touchTargetSizeIncrease
                bounds.top -= touchTargetSizeIncrease
                bounds.right += touchTargetSizeIncrease
                bounds.bottom += touchTargetSizeIncrease

                val parent = closeButton.parent as View
                val touchDelegate = parent.touchDelegate
                // An existing non-composite delegate is wrapped into a new composite so it keeps
                // working. If a composite is already installed, the close delegate is just
                // appended to it.
                if (touchDelegate !is TouchDelegateGroup) {
                    val compositeTouchDelegate = TouchDelegateGroup(parent)
                    if (touchDelegate != null) {
                        compositeTouchDelegate.addDelegate(touchDelegate)
                    }
                    parent.touchDelegate = compositeTouchDelegate
                }

                val closeButtonDelegate = ExpandedTouchDelegate(bounds, closeButton)
                (parent.touchDelegate as TouchDelegateGroup).addDelegate(closeButtonDelegate)
            }
        })

        binding.closeButton.setOnClickListener {
            logEvent(PurchaseEvents.closeClick(config.placement))
            tracker.onButtonClick()
            // Closing is handled like back navigation.
            onBackPressed()
        }

        binding.purchaseButton.setOnClickListener {
            // Elapsed milliseconds since construction are turned into a usage time range for the
            // purchase event.
            val usageTime = EventTimeRanges.getRange(Calendar.getInstance().timeInMillis - openedAtMillis)
            logEvent(PurchaseEvents.purchaseClick(config.product.sku, config.placement, usageTime))
            tracker.onButtonClick()
            PurchaseManager.getInstance().launchPurchaseFlow(this, config.product)
        }

        val metrics = ScreenMetricsProvider.getMetrics(this)
        val windowHeightDp = metrics.heightPixels / metrics.density
        binding.image.updateLayoutParams<ConstraintLayout.LayoutParams> {
            // Windows narrower than 600dp choose the image's share of the height by height class:
            // 0.3 from large (900dp) up, 0.25 from medium (480dp) up, otherwise 0.2. Wider windows
            // use 0.33. Example: a window 400dp wide and 700dp high gives 0.25.
            if (metrics.widthPixels / metrics.density < 600) {
                matchConstraintPercentHeight = when {
                    windowHeightDp >= 900 -> 0.3f
                    windowHeightDp >= 480 -> 0.25f
                    else -> 0.2f
                }
            } else {
                matchConstraintPercentHeight = 0.33f
            }
        }

        // listOfNotNull drops the middle feature when both its title and summary are blank. The
        // last feature falls back to a summary formatted with the app name when appFeatureSummary
        // is blank.
        val features = listOfNotNull(
            PurchaseFeature(
                getString(R.string.purchase_feature_title),
                getString(R.string.purchase_feature_summary)
            ),
            PurchaseFeature(config.featureTitle, config.featureSummary)
                .takeIf { !config.featureTitle.isBlank() || !config.featureSummary.isBlank() },
            PurchaseFeature(
                getString(R.string.purchase_app_feature_title),
                config.supportSummary.ifBlank {
                    getString(R.string.purchase_app_feature_summary, getString(config.appName))
                }
            )
        )

        binding.features.adapter = FeatureAdapter(features)
    }

    /**
     * Always reports RESULT_OK, even after closing or a connection error, so only the purchased
     * extra tells the outcomes apart.
     */
    override fun finish() {
        val data = Intent().apply {
            putExtra(PurchaseContract.PurchaseResultExtra, purchased)
            putExtra(PurchaseContract.PlacementExtra, config.placement)
        }
        setResult(Activity.RESULT_OK, data)
        super.finish()
    }

    /**
     * The night mode and theme are applied before super.onCreate. The views and listener are set
     * up after it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        applyNightMode()
        setTheme(config.theme)
        super.onCreate(savedInstanceState)

        // Button vibration and sound stay off.
        tracker.setup(false, false)

        setupViews()

        PurchaseManager.getInstance().addStatusUpdater(this, object : PurchaseStatusUpdater {
            override fun onProductDetailsLoaded(skus: List<ProductPriceInfo>) {
                // The price stays empty when no loaded SKU matches the configured product.
                binding.price.text = skus.firstOrNull { it.sku == config.product.sku }?.price.orEmpty()
                logEvent(PurchaseEvents.pricesLoaded(config.placement))
            }

            override fun onPurchased(product: Product) {
                logEvent(PurchaseEvents.purchaseSuccess(product.sku, config.placement))
                notifyResultAndFinish()
            }

            override fun onError(errorType: PurchaseError?) {
                // Only connect and query failures are handled here. Any other type, including
                // null, is ignored. Dismissing the dialog finishes with purchased still false.
                if (errorType == PurchaseError.FailedToConnect || errorType == PurchaseError.FailedToQuery) {
                    logEvent(PurchaseEvents.connectionError(config.placement))
                    ConnectionErrorDialog.show(
                        this@PurchaseActivity,
                        themeResId = config.theme,
                        isDarkTheme = config.isDarkTheme,
                        isVibrationEnabled = false,
                        isSoundEnabled = false,
                        dismissListener = { finish() },
                    )
                }
            }
        })
        logEvent(PurchaseEvents.screenOpen(config.placement))
    }

    companion object Launcher {

        /**
         * Starts the screen for a result with a fixed request code. A null config is resolved in
         * buildIntent.
         */
        fun launch(activity: Activity, config: PurchaseFlowConfig? = null) {
            activity.startActivityForResult(PurchaseContract.buildIntent(activity, config), 2546)
        }
    }

    class PurchaseContract : ActivityResultContract<PurchaseFlowConfig?, Boolean>() {

        companion object IntentBuilder {

            internal const val PurchaseResultExtra = "com.zenrolio.foundation.android.userinteraction.EXTRA_PURCHASED"

            internal const val PlacementExtra = "com.zenrolio.foundation.android.userinteraction.EXTRA_PLACEMENT"
            /**
             * This must match the key the activity reads its config from.
             */
            internal const val ConfigExtra = "KEY_CONFIG"

            fun buildIntent(context: Context, config: PurchaseFlowConfig?): Intent {
                // With no explicit config, the application delegate must implement
                // PurchaseFlowConfigProvider. A failed cast or a throwing getPurchaseConfig is routed
                // to missingConfiguration.
                val purchaseConfig = runCatching {
                    config ?: (ApplicationDelegateBase.getInstance() as PurchaseFlowConfigProvider).getPurchaseConfig()
                }.getOrElse {
                    missingConfiguration(PurchaseFlowConfigProvider::class.java) as Nothing
                }
                // Explicit intent aimed at PurchaseActivity, with no action or data.
                return Intent(null, null, context, PurchaseActivity::class.java).apply {
                    putExtra(ConfigExtra, purchaseConfig)
                }
            }
        }

        override fun createIntent(context: Context, input: PurchaseFlowConfig?): Intent {
            return buildIntent(context, input)
        }

        /**
         * True only for RESULT_OK with the purchased extra set. A missing intent yields false.
         */
        override fun parseResult(resultCode: Int, intent: Intent?): Boolean {
            return resultCode == Activity.RESULT_OK &&
                    intent?.getBooleanExtra(PurchaseResultExtra, false) == true
        }
    }
}
