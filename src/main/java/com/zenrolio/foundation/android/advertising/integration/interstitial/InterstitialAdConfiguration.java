/*
 * Adds per-unit interstitial settings to an AdUnitConfig: whether the unit is a poststitial, plus
 * a frequency cap and an expiry, both in seconds. Subclasses supply createAdUnit, which builds the
 * provider ad unit from an activity, an execution context and a logger.
 */
package com.zenrolio.foundation.android.advertising.integration.interstitial;

import android.app.Activity;

import app.ads2.AdUnitConfig;

import com.zenrolio.foundation.advertising.IAdExecutionContext;
import com.zenrolio.foundation.advertising.provider.content.InterstitialAdUnit;

import adlogging.AdUnitLogger;

public abstract class InterstitialAdConfiguration extends AdUnitConfig {

    public static final int DEFAULT_FREQ_CAP_SECONDS = 60;
    public static final int DEFAULT_EXPIRE_SECONDS = 3000;
    private final int expireSeconds;
    private final boolean isPoststitial;
    private final int frequencyCapSeconds;


    /**
     * Stores the values as given, with no range checks. BaseInterstitialAds.isFrequencyCapped
     * compares the cap against whole seconds, so a cap of 0 or less never caps.
     */
    public InterstitialAdConfiguration(String adUnitId, boolean isPoststitial, int frequencyCapSeconds, int expireSeconds) {
        super(adUnitId);
        this.isPoststitial = isPoststitial;
        this.frequencyCapSeconds = frequencyCapSeconds;
        this.expireSeconds = expireSeconds;
    }

    public int getExpireSeconds() {
        return expireSeconds;
    }

    public int getFrequencyCapSeconds() {
        return frequencyCapSeconds;
    }

    public boolean isPoststitial() {
        return isPoststitial;
    }
    public abstract InterstitialAdUnit createAdUnit(Activity activity, IAdExecutionContext adExecutionContext, AdUnitLogger logger);

}
