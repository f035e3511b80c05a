/*
 * A loaded consent form for a caller that presents it itself (ConsentManager.obtainConsentForm).
 * Setting the callback shows the form; when it closes, the callback hears whether purpose consent
 * is now held.
 */
package consent;

import android.app.Activity;

import analytics.events.EventLoggingKt;

import com.google.android.ump.ConsentForm;

public final class LoadedConsentForm {
    public final Activity activity;
    public final ConsentForm consentForm;
    public final int repeatCount;

    public LoadedConsentForm(Activity activity, ConsentForm consentForm, int repeatCount) {
        this.activity = activity;
        this.consentForm = consentForm;
        this.repeatCount = repeatCount;
    }

    public final void setCallback(FormCallback callback) {
        consentForm.show(activity, formError -> {
            boolean granted = ConsentManager.consentPreferences.hasPurposeConsent();
            EventLoggingKt.logEvent(ConsentEvents.INSTANCE.formCompleted(granted, repeatCount));
            if (granted) {
                callback.onFormAccepted();
            } else {
                callback.onFormDismissed(false);
            }
        });
    }
}
