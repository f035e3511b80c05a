/*
 * Stand-in for the UMP consent information (see UserMessagingPlatform): the status is REQUIRED
 * until a form has stored an answer, then OBTAINED; NOT_REQUIRED where consent is not required.
 */
package com.google.android.ump;

import android.app.Activity;
import android.content.Context;

public final class ConsentInformation {
    private final Context context;

    ConsentInformation(Context context) {
        this.context = context;
    }

    public interface OnConsentInfoUpdateSuccessListener {
        void onConsentInfoUpdateSuccess();
    }

    public interface OnConsentInfoUpdateFailureListener {
        void onConsentInfoUpdateFailure(FormError formError);
    }

    public void requestConsentInfoUpdate(Activity activity, ConsentRequestParameters parameters, OnConsentInfoUpdateSuccessListener onSuccess, OnConsentInfoUpdateFailureListener onFailure) {
        boolean fails = UserMessagingPlatform.requestFails;
        UserMessagingPlatform.main.postDelayed(() -> {
            if (fails) {
                onFailure.onConsentInfoUpdateFailure(new FormError("Error making request."));
            } else {
                onSuccess.onConsentInfoUpdateSuccess();
            }
        }, UserMessagingPlatform.requestMillis);
    }

    /** 1 NOT_REQUIRED, 2 REQUIRED, 3 OBTAINED, as the SDK numbers them. */
    public int getConsentStatus() {
        if (!UserMessagingPlatform.consentRequired) {
            return 1;
        }
        return UserMessagingPlatform.hasAnswer(context) ? 3 : 2;
    }
}
