/*
 * Shows a banner ad in the activity's ad container, and starts it only after the consent flow
 * reports an outcome. Consent outcomes arrive through consentManager's listener in
 * onConsentOutcome, which sends most of them to startAdsOnce. That method calls tryLoadBanner,
 * which checks readiness, shouldShowAds and the device blacklist, then hands BannerFactory a
 * callback that runs startBanner to start ads on bannerContainer. setupAds must run first, since
 * only it builds bannerContainer; a purchase update clears and hides the container.
 */
package app.ads

import adsloader.BannerFactory
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import app.ads2.BillingActivity
import banner.BannerConfig
import banner.BannerSize
import com.zenrolio.foundation.applicationmanagement.market.Product
import com.zenrolio.foundation.android.advertising.banner.BannerAdContainer
import com.zenrolio.foundation.android.advertising.banner.BannerViewFactory
import consent.ConsentFormListener
import consent.ConsentFlowListener
import consent.ConsentManager
import consent.ConsentOutcome
import consent.ConsentResultListener
import device.DeviceBlacklist
import app.util.log.LoggerFactory
import kotlin.properties.Delegates

abstract class AdsBaseActivity : BillingActivity {
    constructor() : super()

    constructor(contentLayoutId: Int) : super(contentLayoutId)
    
    private val log = LoggerFactory.getLogger("ZenrolioAdsActivity")
    
    private var consentRequested = false
    
    private var started = false

    /**
     * When ads should not show, the container is hidden and no banner is built. Otherwise old
     * views are removed and a new BannerAdContainer replaces any earlier one.
     */
    override fun setupAds() {
        adsViewContainer = findViewById<FrameLayout>(adContainerId)!!
        if (!shouldShowAds()) {
            adsViewContainer.visibility = View.GONE
        } else {
            adsViewContainer.removeAllViews()
            bannerContainer = null
            bannerContainer = BannerAdContainer(this, null, getBannerSize(), bannerSettings, bannerConfig)
            adsViewContainer.addView(bannerContainer)
            // Width fills the parent and height wraps the banner, so the container's height
            // follows the chosen BannerSize.
            val params = adsViewContainer.getLayoutParams()
            params.width = ViewGroup.LayoutParams.MATCH_PARENT
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT
            adsViewContainer.setLayoutParams(params)
        }
    }

    protected abstract fun getBannerSize(): BannerSize

    /**
     * An expired product may mean ads show again, so a load is retried; tryLoadBanner still
     * returns early while shouldShowAds is false.
     */
    override fun onProductExpired(product: Product) {
        tryLoadBanner()
    }

    protected var adsEnabled = false

    protected open fun onConsentAlreadyObtained() {
        startAdsOnce()
    }

    /**
     * The started flag makes repeated consent callbacks start the banner at most once; later loads
     * come only through tryLoadBanner's other callers.
     */
    protected open fun startAdsOnce() {
        if (!started) {
            started = true
            tryLoadBanner()
        }
    }

    protected open val bannerConfig: BannerConfig = BannerConfig()

    protected open val bannerSettings: BannerViewFactory = BannerViewFactory.DEFAULTS.default

    protected var bannerContainer: BannerAdContainer? = null

    // Once ads have been started, any change retries loading the banner
    private var readyToInitialize by Delegates.observable(true) { _, _, _ ->
        if (started) {
            tryLoadBanner()
        }
    }

    protected open val isAdsEnabled: Boolean
        get() = adsEnabled

    private lateinit var adsViewContainer: FrameLayout

    protected open fun obtainConsentForm(listener: ConsentFormListener) {
        consentManager.obtainConsentForm(listener)
    }

    protected open fun onBannerEnabledChanged(enabled: Boolean) {
    }

    protected open fun onConsentChanged(granted: Boolean) {
        startAdsOnce()
    }

    /**
     * Each failed check returns silently except the blacklist one, which is logged.
     */
    private fun tryLoadBanner() {
        if (!readyToInitialize) return
        if (!shouldShowAds()) return
        if (DeviceBlacklist.isBlacklisted()) {
            log.info("Not starting banner ads because device is blacklisted")
            return
        }
        BannerFactory.schedule(this) { startBanner() }
    }

    /**
     * Timeouts and load or show failures still start ads, so a consent form that cannot appear
     * does not block the banner; granted and denied consent also reach startAdsOnce through
     * onConsentChanged's default.
     */
    protected open fun onConsentOutcome(reason: ConsentOutcome) {
        when (reason) {
            ConsentOutcome.ALREADY_REQUESTED, ConsentOutcome.TIMEOUT,
            ConsentOutcome.NOT_REQUIRED, ConsentOutcome.FAILED_TO_LOAD,
            ConsentOutcome.FAILED_TO_SHOW -> startAdsOnce()

            ConsentOutcome.CONSENT_GRANTED -> onConsentChanged(true)
            ConsentOutcome.CONSENT_DENIED -> onConsentChanged(false)
            ConsentOutcome.ALREADY_OBTAINED -> onConsentAlreadyObtained()
            else -> { }
        }
    }

    /**
     * Repeat showing of the consent form is allowed only while isAdsEnabled is true, which by
     * default reads adsEnabled.
     */
    protected val consentManager: ConsentManager = object : ConsentManager(this, ConsentFlowListener { reason ->
        onConsentOutcome(reason)
    }) {
        override fun allowsRepeatShow(): Boolean {
            return isAdsEnabled
        }
    }

    /**
     * consentRequested makes later calls return at once, so this body runs at most once per
     * instance.
     */
    protected open fun initializeAds() {
        if (consentRequested) {
            return
        }
        consentRequested = true
        consentManager.requestConsent()
    }

    override fun onPurchaseUpdated() {
        bannerContainer = null
        // adsViewContainer is lateinit and assigned only in setupAds, so a purchase update
        // arriving before setupAds would throw without this check.
        if (this::adsViewContainer.isInitialized) {
            adsViewContainer.removeAllViews()
            adsViewContainer.visibility = View.GONE
        }
    }

    open fun showPrivacyOptionsForm() {
        consentManager.showPrivacyOptionsForm(object : ConsentResultListener {
            override fun onResult(result: Boolean) {
                onBannerEnabledChanged(result)
            }

            override fun onError() {
            }
        })
    }

    /**
     * Does nothing when bannerContainer is null, as before setupAds builds it or after
     * onPurchaseUpdated clears it.
     */
    protected open fun startBanner() {
        bannerContainer?.startAds()
    }
}
