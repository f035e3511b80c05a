/*
 * Keeps at most one app open ad: it loads one through the configured ad unit factory, holds it for
 * up to four hours, and shows it over an activity when ads are enabled, nothing is already showing
 * and the frequency cap allows. Mutable state such as loadedAd, isLoading, isShowing and the
 * timestamps is shared between the manager's methods and its nested listener classes.
 * showAdIfAvailable drives the flow. When no fresh ad is held, it starts a load and returns, so a
 * show can only happen on a later call. Dismissal or a failed show clears the ad and starts the
 * next load at once.
 */
package com.zenrolio.foundation.android.advertising.appopen

import activities.AppOpenAdHost
import analytics.logEvent
import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.widget.Toast
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.preference.Preference
import appevents.AppEvents
import appopenads.AppOpenAdConfig
import appopenads.AppOpenAdDisplayTracker
import appopenads.AppOpenAdLoadListener
import appopenads.AppOpenAdShowListener
import appopenads.AppOpenAdUnit
import callbacks.ActivityLifecycleCallbacksAdapter
import com.zenrolio.foundation.android.ApplicationDelegateBase
import com.zenrolio.foundation.android.debug.DebugMenu
import device.DeviceBlacklist
import eventtiming.EventTimeRanges
import logging.AppLogging
import app.purchase.PurchaseManager
import settings.SettingsStore
import app.time.Clock

object AppOpenAdManager {
    /**
     * Must be set before the frequency cap is checked, because getConfiguration2 throws while it
     * is null.
     */
    private var configuration: AppOpenAdConfig? = null
    val frequencyCap = AppOpenAdDisplayTracker()
    private var loadedAd: AppOpenAdUnit? = null
    private var isLoading = false
    private var isShowing = false
    private var loadTime: Long = 0
    private var currentActivity: Activity? = null
    /**
     * Zero means no ad has been shown yet, which makes isFrequencyCapReached skip the time check.
     */
    private var lastShowTime: Long = 0
    private var isSplashActive = false
    private val logger = AppLogging.getLogger("AppOpenAdManager")
    /**
     * Four hours in milliseconds (14,400,000). An ad loaded longer ago counts as unavailable and
     * is replaced on the next show attempt.
     */
    private const val AD_AVAILABLE_TIMEOUT = 4 * 60 * 60 * 1000L
    /**
     * Set when the user goes to the app store, so the return to the app shows no ad. A single
     * showAdIfAvailable call consumes it.
     */
    private var skipNextShow = false

    // Shows an ad over the tracked activity when that activity allows app open ads
    private val lifecycleObserver = object : DefaultLifecycleObserver {
        override fun onStart(owner: LifecycleOwner) {
            // Does nothing when no activity is tracked or the splash is active. Otherwise the
            // activity must opt in through AppOpenAdHost.
            val activity = currentActivity ?: return
            if (activity is AppOpenAdHost && activity.canShowAppOpenAd() && !isSplashActive) {
                showAdIfAvailable(activity)
            }
        }
    }

    private val activityCallbacks = ActivityTrackingCallbacks()

    init {
        AppEvents.subscribe(AppEvents.EventType.GoToAppStore) {
            skipNextShow = true
        }
        setupDebugMenu()
        // The app coming to the foreground shows an ad over the activity tracked by the callbacks.
        ProcessLifecycleOwner.get().lifecycle.addObserver(lifecycleObserver)
        ApplicationDelegateBase.getInstance().registerActivityLifecycleCallbacks(activityCallbacks)
    }

    fun getConfiguration2(): AppOpenAdConfig {
        return configuration ?: throw RuntimeException("No configuration provided")
    }

    fun isAdEnabled(): Boolean {
        return PurchaseManager.getInstance().inHouseConfiguration.isAdsEnabled()
    }

    fun isFrequencyCapReached(): Boolean {
        // This is the same preference key that setupDebugMenu registers as a checkbox.
        if (DebugMenu.isEnabled() && SettingsStore().getBoolean("DEBUG_MENU_DISABLE_FREQ_CAP_APPOPEN", false)) {
            return false // Frequency cap can be turned off from the debug menu
        }

        if (lastShowTime != 0L) {
            // The elapsed time is truncated to whole seconds. For example, with a 30 s cap and a
            // show 12.9 s ago, the elapsed time is 12, 18 seconds remain, and the method returns
            // true.
            val timeSinceLastAd = (Clock.currentMillis() - lastShowTime) / 1000

            if (timeSinceLastAd < getConfiguration2().getFrequencyCapSeconds()) {
                val remainingSeconds = getConfiguration2().getFrequencyCapSeconds() - timeSinceLastAd

                if (DebugMenu.isEnabled() && DebugMenu.isTestAdsModeEnabled()) {
                    // The toast is posted to the main looper, so it is shown on the main thread
                    // wherever this check runs.
                    Handler(Looper.getMainLooper()).post(
                        FrequencyCapToastRunnable(
                            ApplicationDelegateBase.getInstance(),
                            "Frequency cap, wait another $remainingSeconds seconds",
                            Toast.LENGTH_SHORT
                        )
                    )
                }

                logger.logFormat("Not showing AppOpen Ad, frequency cap reached, wait another %d seconds", remainingSeconds)
                return true
            }
        }

        return false
    }

    private fun isAdAvailable(): Boolean {
        val wasLoadTimeLessThanNHoursAgo = (System.currentTimeMillis() - loadTime) < AD_AVAILABLE_TIMEOUT

        return loadedAd != null && wasLoadTimeLessThanNHoursAgo
    }

    private fun loadAd() {
        // Prevents concurrent loads, reloading while a fresh ad is held, and loading when ads are
        // disabled.
        if (isLoading || isAdAvailable() || !isAdEnabled()) return
        if (DeviceBlacklist.isBlacklisted()) {
            logger.log("Not loading AppOpen Ad because device is blacklisted")
            return
        }

        val createAdUnit = configuration?.createAdUnit() ?: return
        isLoading = true
        // Drops an expired ad before a new one is requested.
        loadedAd = null
        // AdLoadListener clears isLoading on both outcomes and stores the ad only on success.
        createAdUnit.loadAd(AdLoadListener())
        logEvent("AppOpenAdsRequest")
    }

    private fun readOrientation(activity: Activity) {
        val config = activity.resources.configuration
        val orientation = config.orientation
    }

    private fun setupDebugMenu() {
        val debugMenuBuilder = DebugMenu.ADS_CATEGORY
        DebugMenu.addButton(debugMenuBuilder, "Show AppOpen") { activity: Activity, _: Preference ->
            onDebugShowAd(activity)
        }
        DebugMenu.addCheckBox(debugMenuBuilder, "Disable frequency cap for AppOpen", key = "DEBUG_MENU_DISABLE_FREQ_CAP_APPOPEN")
    }

    private fun isTestAdsEnabled(): Boolean {
        return DebugMenu.isEnabled() && DebugMenu.isTestAdsModeEnabled()
    }

    private fun onDebugShowAd(activity: Activity) {
        // The debug button shows an ad only in test ads mode. Otherwise it just posts a toast
        // asking for that mode.
        if (isTestAdsEnabled()) {
            showAdIfAvailable(activity)
        } else {
            Handler(Looper.getMainLooper()).post(
                ToastRunnable(
                    ApplicationDelegateBase.getInstance(),
                    "Please enable test AppOpen Ads first",
                    Toast.LENGTH_SHORT
                )
            )
        }
    }

    @JvmStatic
    fun showAdIfAvailable(activity: Activity) {
        // Only show ad if there is not already an app open ad currently showing
        if (isShowing) {
            return
        } else if (skipNextShow) {
            skipNextShow = false
            return
        }
        if (!this.isAdEnabled()) {
            return
        }

        if (!this.isAdAvailable()) {
            // Only starts a load. The ad becomes showable on a later call, once AdLoadListener has
            // stored it.
            loadAd()
            readOrientation(activity)
            return
        }

        val unit = loadedAd ?: return

        // Don't show the ad if frequency cap is reached
        if (this.isFrequencyCapReached()) {
            return
        }

        // Set before show so that calls during the display return early. Only the failure or
        // dismissal callback clears it.
        isShowing = true
        unit.show(activity, AdDisplayListener())
        logEvent("AppOpenAdsDisplay")
    }

    private class ActivityTrackingCallbacks : ActivityLifecycleCallbacksAdapter() {
        override fun onActivityStarted(activity: Activity) {
            // Activities started while an ad is showing do not replace the tracked activity.
            if (!isShowing) {
                currentActivity = activity
            }
        }

        override fun onActivityStopped(activity: Activity) {
            // Clears only when the tracked activity itself stops. A late stop of an older activity
            // therefore keeps the newer one tracked.
            if (currentActivity == activity) {
                currentActivity = null
            }
        }
    }

    private class AdDisplayListener : AppOpenAdShowListener {
        private var adClicked = false
        private var displayStartTime: Long = 0

        override fun onAdShown() {
            // lastShowTime comes from the same Clock that the frequency cap check reads.
            // displayStartTime is paired with the system clock in onAdDismissed.
            lastShowTime = Clock.currentMillis()
            displayStartTime = System.currentTimeMillis()
            AppOpenAdManager.frequencyCap.onAdDisplayed()
        }

        override fun onAdShowFailed() {
            // A failed show neither sets lastShowTime nor logs a display callback, so no cap
            // window starts. A fresh load is requested right away.
            loadedAd = null
            isShowing = false
            loadAd()
        }

        override fun onAdClicked() {
            adClicked = true
            logEvent("AppOpenAdsClick")
        }

        override fun onAdDismissed() {
            loadedAd = null
            isShowing = false
            loadAd()

            // Logs the continue-to-app event only when the user did not click, with the time since
            // onAdShown bucketed by EventTimeRanges.
            if (!adClicked) {
                logEvent("AppOpenAdsContinueToApp") {
                    val timeRange = EventTimeRanges.formatTime(System.currentTimeMillis() - displayStartTime)
                    put(param("timeRange", timeRange))
                }
            }
        }
    }

    private class AdLoadListener : AppOpenAdLoadListener {
        override fun onAdFailedToLoad() {
            // loadedAd stays null, so the next show attempt requests a new load.
            isLoading = false
            logEvent("AppOpenAdsFail")
        }

        override fun onAdLoaded(appOpenAdUnit: AppOpenAdUnit) {
            loadedAd = appOpenAdUnit
            isLoading = false
            // Starts the four-hour window that isAdAvailable checks.
            loadTime = System.currentTimeMillis()
            logEvent("AppOpenAdsLoad")
        }
    }

    /**
     * Holds the application delegate as the toast context, so the toast does not depend on any
     * activity.
     */
    private class FrequencyCapToastRunnable(private val base: ApplicationDelegateBase, private val message: String, private val duration: Int) : Runnable {
        override fun run() {
            Toast.makeText(base, message, duration).show()
        }
    }

    private class ToastRunnable(private val base: ApplicationDelegateBase, private val message: String, private val duration: Int) : Runnable {
        override fun run() {
            Toast.makeText(base, message, duration).show()
        }
    }
}
