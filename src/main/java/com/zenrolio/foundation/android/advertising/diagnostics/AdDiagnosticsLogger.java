/*
 * Implements IAdDiagnostics as a lazily created singleton whose status methods act only while the
 * volatile enabled flag is set. Each status method maps the AdType to a DiagnosticsEvent with
 * getStatusType. It then composes a message from the provider name, the ad unit ID and the text.
 * setAdProviderStatus folds the unit ID into the provider name and forwards to
 * setAdProviderFailedStatus.
 */
package com.zenrolio.foundation.android.advertising.diagnostics;

import com.zenrolio.foundation.advertising.mediation.IAdDiagnostics;

import logging.LogFactory;
import logging.Logger;

public class AdDiagnosticsLogger implements IAdDiagnostics {

    public static final Logger logger = LogFactory.getLogger("AdLogging");
    public static boolean loggingEnabled = false;
    public volatile boolean enabled;

    /**
     * Volatile so that the double-checked locking in getInstance publishes a fully constructed
     * instance to other threads.
     */
    public static volatile AdDiagnosticsLogger instance;

    /**
     * Appends the unit ID in parentheses when present: provider P with unit U gives "P (U)", and a
     * null unit gives just "P".
     */
    public static String formatMessage(String providerName, String adUnitId) {
        return providerName + (adUnitId == null ? "" : " (" + adUnitId + ")");
    }

    public static AdDiagnosticsLogger getInstance() {
        // Double-checked locking
        if (instance == null) {
            synchronized (AdDiagnosticsLogger.class) {
                if (instance == null) {
                    instance = new AdDiagnosticsLogger();
                }
            }
        }
        return instance;
    }

    /**
     * Banner, interstitial and native map to their own status events; any other value returns
     * null.
     */
    public final DiagnosticsEvent getStatusType(AdType type) {
        switch (type) {
            case BANNER:
                return DiagnosticsEvent.Status;
            case INTERSTITIAL:
                return DiagnosticsEvent.InterstitialStatus;
            case NATIVE:
                return DiagnosticsEvent.NativeStatus;
        }
        return null;
    }

    @Override
    public void beginPreparingAd(AdType type) {
        if (enabled) {
            getStatusType(type);
            throw null;
        }
    }

    @Override
    public void setAdProviderStatus(AdType type, String providerName, String adUnitId, String message) {
        if (enabled) {
            setAdProviderFailedStatus(type, formatMessage(providerName, adUnitId), message);
        }
    }

    @Override
    public void setAdProviderFailedStatus(AdType type, String providerName, String message) {
        StringBuilder sb = new StringBuilder();
        // The message comes first: text "timeout" from provider "P" reads "timeout - P".
        sb.append(message).append(" - ").append(providerName);
        if (enabled) {
            getStatusType(type);
            throw null;
        }
    }

    @Override
    public void setCurrentlyDisplayingAd(AdType type, String providerName, String adUnitId) {
        if (enabled) {
            getStatusType(type);
            StringBuilder sb = new StringBuilder();
            sb.append("Displaying ad for ").append(formatMessage(providerName, adUnitId));
            throw null;
        }
    }

    @Override
    public void setAdSearchStatus(AdType type, String providerName, String message) {
        StringBuilder sb = new StringBuilder();
        // A null provider name drops the prefix, leaving only the message; otherwise the text
        // reads "name: message".
        sb.append(providerName != null ? providerName + ": " : "")
                .append(message);
        String fullMessage = sb.toString();
        if (enabled) {
            getStatusType(type);
            StringBuilder sb2 = new StringBuilder();
            sb2.append("Searching ad: ").append(fullMessage);
            throw null;
        }
    }

    @Override
    public void setAdSequencerStatus(AdType type, String message) {
        if (enabled) {
            getStatusType(type);
            StringBuilder sb = new StringBuilder();
            sb.append("sequencer: ").append(message);
            throw null;
        }
    }
}
