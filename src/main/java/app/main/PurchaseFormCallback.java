/*
 * Consent-form callback attached by MainActivityBase.showGdprForm, holding the activity it acts
 * on.
 */
package app.main;

import consent.FormCallback;

public final class PurchaseFormCallback implements FormCallback {
    public final MainActivityBase activity;

    public PurchaseFormCallback(MainActivityBase mainActivityBase) {
        this.activity = mainActivityBase;
    }

    @Override // consent.FormCallback
    public void onFormAccepted() {
        // Acceptance is handled as a dismissal with true, which does nothing.
        onFormDismissed(true);
    }

    @Override // consent.FormCallback
    public void onFormDismissed(boolean accepted) {
        // Only a dismissal with false while ads apply reopens the GDPR screen; for a premium user
        // it does nothing.
        if (!accepted && this.activity.shouldShowAds()) {
            MainActivityBase.openGdprConsentFromCallback(this.activity);
        }
    }
}
