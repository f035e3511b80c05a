/*
 * Stand-in for the UMP consent form (see UserMessagingPlatform): showing it stores the answer that
 * UserMessagingPlatform.formGivesConsent sets and closes the form without error.
 */
package com.google.android.ump;

import android.app.Activity;

public final class ConsentForm {
    ConsentForm() {
    }

    public interface OnConsentFormDismissedListener {
        void onConsentFormDismissed(FormError formError);
    }

    public interface OnConsentFormLoadSuccessListener {
        void onConsentFormLoadSuccess(ConsentForm consentForm);
    }

    public interface OnConsentFormLoadFailureListener {
        void onConsentFormLoadFailure(FormError formError);
    }

    public void show(Activity activity, OnConsentFormDismissedListener listener) {
        UserMessagingPlatform.storeAnswer(activity);
        UserMessagingPlatform.main.post(() -> listener.onConsentFormDismissed(null));
    }
}
