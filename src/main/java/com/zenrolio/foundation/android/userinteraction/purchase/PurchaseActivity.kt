/*
 * Shows a purchase screen driven by a PurchaseConfig carried in the launch intent, and reports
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
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.activity.result.contract.ActivityResultContract
import androidx.appcompat.app.AppCompatDelegate
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.app.ActivityCompat
import androidx.core.content.IntentCompat
import androidx.core.util.TypedValueCompat
import androidx.core.view.updateLayoutParams
import app.purchase.PurchaseManager
import billing.Product
import billing.PurchaseErrorType
import billing.PurchaseListener
import billing.SkuPrice
import com.zenrolio.androidx.view.BoundsTouchDelegate
import com.zenrolio.androidx.view.CompositeTouchDelegate
import com.zenrolio.foundation.android.ApplicationDelegateBase
import com.zenrolio.foundation.android.BaseActivity
import com.zenrolio.foundation.android.userinteraction.InteractionEvents
import com.zenrolio.foundation.android.userinteraction.R
import com.zenrolio.foundation.android.userinteraction.databinding.ActivityPurchaseBinding
import dialogs.ConnectionErrorDialog
import errors.InterfaceErrors
import lazyinit.createLazy
import logging.EventLogger
import screen.ScreenSizes
import size.ScreenHeight
import size.ScreenHeights
import timing.EventTimeRanges
import tracking.PurchaseTracker
import viewbinder.ActivityViewBinder
import viewdelegates.ViewBindingDelegates
import java.util.Calendar
import kotlin.math.roundToInt

class PurchaseActivity : BaseActivity(R.layout.activity_purchase) {

    /**
     * Binds to the first child of android.R.id.content, the root view inflated from the layout
     * given to BaseActivity.
     */
    private val binding: ActivityPurchaseBinding by ViewBindingDelegates.viewBinding(
        this,
        ActivityViewBinder(ActivityPurchaseBinding::class.java) {
            ActivityCompat.requireViewById<ViewGroup>(this, android.R.id.content).getChildAt(0)
        }::bind
    )

    /**
     * Reads the config under the same key as ConfigExtra. If it is missing, error throws
     * IllegalStateException, and since applyNightMode reads it first, this happens at the start of
     * onCreate.
     */
    private val config: PurchaseConfig by createLazy {
        IntentCompat.getParcelableExtra(intent, "KEY_CONFIG", PurchaseConfig::class.java)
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
        InteractionEvents.post(PurchaseCompletedEvent(config.placement))
        purchased = true
        finish()
    }

    private fun setupViews() {
        // increase close button area
        val touchTargetSizeIncrease = TypedValueCompat.dpToPx(16f, Resources.getSystem().displayMetrics).roundToInt()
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
                if (touchDelegate !is CompositeTouchDelegate) {
                    val compositeTouchDelegate = CompositeTouchDelegate(parent)
                    if (touchDelegate != null) {
                        compositeTouchDelegate.addDelegate(touchDelegate)
                    }
                    parent.touchDelegate = compositeTouchDelegate
                }

                val closeButtonDelegate = BoundsTouchDelegate(bounds, closeButton)
                (parent.touchDelegate as CompositeTouchDelegate).addDelegate(closeButtonDelegate)
            }
        })

        binding.closeButton.setOnClickListener {
            EventLogger.log(PurchaseEvents.closeClick(config.placement))
            tracker.onButtonClick()
            // Closing is handled like back navigation.
            onBackPressed()
        }

        binding.purchaseButton.setOnClickListener {
            // Elapsed milliseconds since construction are turned into a usage time range for the
            // purchase event.
            val usageTime = EventTimeRanges.getRange(Calendar.getInstance().timeInMillis - openedAtMillis)
            EventLogger.log(PurchaseEvents.purchaseClick(config.product.sku, config.placement, usageTime))
            tracker.onButtonClick()
            PurchaseManager.getInstance().launchPurchaseFlow(this, config.product)
        }

        val windowDimension = ScreenSizes.getWindowSize(this)
        binding.image.updateLayoutParams<ConstraintLayout.LayoutParams> {
            // Windows narrower than 600dp choose W by height class: 0.3 from large up, 0.25 from
            // medium up, otherwise 0.2. Wider windows use 0.33. Example: a window 400dp wide with
            // a medium height gives 0.25.
            if (windowDimension.width.dp < 600) {
                W = when {
                    ScreenHeights.compare(windowDimension.height, ScreenHeight.large) >= 0 -> 0.3f
                    ScreenHeights.compare(windowDimension.height, ScreenHeight.medium) >= 0 -> 0.25f
                    else -> 0.2f
                }
            } else {
                W = 0.33f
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
                config.appFeatureSummary.ifBlank {
                    getString(R.string.purchase_app_feature_summary, getString(config.appName))
                }
            )
        )

        binding.features.adapter = PurchaseFeaturesAdapter(features)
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

        tracker.setup(config.isVibrationEnabled, config.isSoundEnabled)

        setupViews()

        PurchaseManager.getInstance().addStatusUpdater(this, object : PurchaseListener {
            override fun onSkuPricesLoaded(skus: List<SkuPrice>) {
                // The price stays empty when no loaded SKU matches the configured product.
                binding.price.text = skus.firstOrNull { it.sku == config.product.sku }?.price.orEmpty()
                EventLogger.log(PurchaseEvents.pricesLoaded(config.placement))
            }

            override fun onPurchaseCompleted(product: Product) {
                EventLogger.log(PurchaseEvents.purchaseSuccess(product.sku, config.placement))
                notifyResultAndFinish()
            }

            override fun onPurchaseError(errorType: PurchaseErrorType?) {
                // Only connect and query failures are handled here. Any other type, including
                // null, is ignored. Dismissing the dialog finishes with purchased still false.
                if (errorType == PurchaseErrorType.FailedToConnect || errorType == PurchaseErrorType.FailedToQuery) {
                    EventLogger.log(PurchaseEvents.connectionError(config.placement))
                    ConnectionErrorDialog.show(
                        this@PurchaseActivity,
                        themeResId = config.dialogTheme,
                        isDarkTheme = config.isDarkTheme,
                        isVibrationEnabled = config.isVibrationEnabled,
                        isSoundEnabled = config.isSoundEnabled,
                        dismissListener = { finish() },
                    )
                }
            }
        })
        EventLogger.log(PurchaseEvents.screenOpen(config.placement))
    }

    companion object Launcher {

        /**
         * Starts the screen for a result with a fixed request code. A null config is resolved in
         * buildIntent.
         */
        fun launch(activity: Activity, config: PurchaseConfig? = null) {
            activity.startActivityForResult(PurchaseContract.buildIntent(activity, config), 2546)
        }
    }

    class PurchaseContract : ActivityResultContract<PurchaseConfig?, Boolean>() {

        companion object IntentBuilder {

            internal const val PurchaseResultExtra = "com.zenrolio.foundation.android.userinteraction.EXTRA_PURCHASED"

            internal const val PlacementExtra = "com.zenrolio.foundation.android.userinteraction.EXTRA_PLACEMENT"
            /**
             * This must match the key the activity reads its config from.
             */
            internal const val ConfigExtra = "KEY_CONFIG"

            fun buildIntent(context: Context, config: PurchaseConfig?): Intent {
                // With no explicit config, the application delegate must implement
                // PurchaseConfigProvider. A failed cast or a throwing getPurchaseConfig is routed
                // to InterfaceErrors.notImplemented.
                val purchaseConfig = runCatching {
                    config ?: (ApplicationDelegateBase.getInstance() as PurchaseConfigProvider).getPurchaseConfig()
                }.getOrElse {
                    InterfaceErrors.notImplemented(PurchaseConfigProvider::class.java)
                }
                // Explicit intent aimed at PurchaseActivity, with no action or data.
                return Intent(null, null, context, PurchaseActivity::class.java).apply {
                    putExtra(ConfigExtra, purchaseConfig)
                }
            }
        }

        override fun createIntent(context: Context, input: PurchaseConfig?): Intent {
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
