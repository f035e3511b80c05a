/*
 * Builds intents and starts them through ActivityStarter.startIntent, so every launch failure is
 * caught and logged there. The intents are a mailto SENDTO intent, a given store intent, or a
 * package's launch intent, and canResolveIntent is offered as a separate check.
 */
package com.zenrolio.foundation.android.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.zenrolio.foundation.android.intent.StoreIntent;

public class EmailIntents {

    /**
     * No method here calls this check before starting an intent.
     */
    public static boolean canResolveIntent(Context context, Intent intent) {
        return intent.resolveActivity(context.getPackageManager()) != null;
    }

    private static Intent buildMailIntent(String to, String subject, String body) {
        // Only subject and body are percent-encoded, so "a b" becomes "a%20b". The recipient is
        // inserted as given.
        String uriString = "mailto:" + to +
            "?subject=" + Uri.encode(subject) +
            "&body=" + Uri.encode(body);
        Intent intent = new Intent(Intent.ACTION_SENDTO);
        intent.setData(Uri.parse(uriString));
        // FLAG_ACTIVITY_NEW_TASK allows startActivity from a context that is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    public static void startIntent(Context context, StoreIntent intent) {
        ActivityStarter.startIntent(context, intent);
    }

    public static void sendEmail(Context context, String to, String subject, String body) {
        ActivityStarter.startIntent(context, buildMailIntent(to, subject, body));
    }

    public static void launchApp(Context context, String packageName) {
        PackageManager pm = context.getPackageManager();
        // getLaunchIntentForPackage returns null when the package has no launch entry, and that
        // value is passed on to ActivityStarter.startIntent as is.
        Intent intent = pm.getLaunchIntentForPackage(packageName);
        ActivityStarter.startIntent(context, intent);
    }
}
