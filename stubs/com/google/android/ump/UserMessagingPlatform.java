/*
 * Stand-in for Google's User Messaging Platform (the consent SDK and its servers are not served
 * here). It answers the consent-info request and loads a consent form; the form, when shown,
 * stores the answer as the SDK does (IABTCF_PurposeConsents in the default preferences) and closes.
 * Tests set the knobs below: whether the device needs consent, what the user answers, whether the
 * request fails, and how long it takes. Callbacks arrive on the main thread, as the SDK delivers them.
 */
package com.google.android.ump;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;

public final class UserMessagingPlatform {
    /** Whether the device is where consent is required (else the status is NOT_REQUIRED). */
    public static volatile boolean consentRequired;
    /** Whether the user gives consent on a shown form (all purposes), or refuses it (none). */
    public static volatile boolean formGivesConsent = true;
    /** Whether the consent-info request fails, as without network. */
    public static volatile boolean requestFails;
    /** How long the consent-info request takes. */
    public static volatile long requestMillis;

    static final Handler main = new Handler(Looper.getMainLooper());

    private UserMessagingPlatform() {
    }

    public static ConsentInformation getConsentInformation(Context context) {
        return new ConsentInformation(context.getApplicationContext());
    }

    public static void loadConsentForm(Context context, ConsentForm.OnConsentFormLoadSuccessListener onSuccess, ConsentForm.OnConsentFormLoadFailureListener onFailure) {
        main.post(() -> onSuccess.onConsentFormLoadSuccess(new ConsentForm()));
    }

    public static void showPrivacyOptionsForm(Activity activity, ConsentForm.OnConsentFormDismissedListener listener) {
        new ConsentForm().show(activity, listener);
    }

    /** The answer a shown form stores: one digit per purpose, 1 given, 0 refused. */
    static void storeAnswer(Context context) {
        PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext()).edit()
                .putString("IABTCF_PurposeConsents", formGivesConsent ? "1111111111" : "0000000000").apply();
    }

    static boolean hasAnswer(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).contains("IABTCF_PurposeConsents");
    }
}
