/*
 * Runs when the consent-info update succeeds and turns the reported status into either a
 * consent-form load or a final outcome for the flow listener. It logs a status event, then
 * branches on the status code. Each outcome it reports is guarded by timedOut. Before reporting,
 * it clears the manager's handler, which drops the pending timeout runnable so TIMEOUT cannot fire
 * as well.
 */
package consent;

import advertising.adapters.AdapterConsent;

import analytics.events.EventLoggingKt;

import android.os.SystemClock;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ConsentStatusCheck extends Lambda implements Function0 {

    public final ConsentManager consentManager;

    public final long startTime;

    public ConsentStatusCheck(long startTime, ConsentManager consentManager) {
        super(0);
        this.consentManager = consentManager;
        this.startTime = startTime;
    }

    @Override
    public final Object invoke() {
        // The logged value is the time since startTime, which was read just before the update
        // request went out.
        EventLoggingKt.logEvent(ConsentEvents.INSTANCE.consentStatusChecked(SystemClock.elapsedRealtime() - this.startTime, consentManager.consentPolicy.getRepeatCount()));
        int consentStatus = consentManager.consentInformation.getConsentStatus();
        if (consentStatus == 3) {
            if (!consentManager.timedOut) {
                // The base allowsRepeatShow returns false, so a plain ConsentManager always ends
                // here with ALREADY_OBTAINED. Only an override that returns true can reach the
                // repeat form, and only when purpose consent is missing and
                // ConsentPolicy.shouldShowConsent agrees.
                if (ConsentManager.consentPreferences.hasPurposeConsent() || !consentManager.allowsRepeatShow() || !consentManager.consentPolicy.shouldShowConsent()) {
                    consentManager.handler.removeCallbacksAndMessages(null);
                    consentManager.flowListener.onOutcome(ConsentOutcome.ALREADY_OBTAINED);
                } else {
                    consentManager.loadConsentForm();
                }
            }
        } else if (consentStatus == 2) {
            // Status 2 loads the form even after a timeout. loadConsentForm then keeps the form so
            // the resume hook can show it later.
            consentManager.loadConsentForm();
        } else {
            if (!consentManager.timedOut) {
                consentManager.handler.removeCallbacksAndMessages(null);
                consentManager.flowListener.onOutcome(ConsentOutcome.NOT_REQUIRED);
            }
            // For every status other than 3 and 2, adapters are notified whether or not the
            // request timed out.
            AdapterConsent.onConsentChanged();
        }
        return Unit.INSTANCE;
    }
}
