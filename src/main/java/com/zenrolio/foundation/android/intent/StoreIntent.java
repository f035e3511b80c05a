/*
 * Builds an ACTION_VIEW intent that opens a store's page for a package. Subclasses supply the
 * store app package and two URL prefixes. The store app's presence selects the app-scheme prefix
 * over the web one, and the referrer parameters are appended to the chosen URL.
 */
package com.zenrolio.foundation.android.intent;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.util.Pair;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;

public abstract class StoreIntent extends Intent {

    public StoreIntent(Context context) {
        // Points at this app's own page with no referrer parameters.
        this(context, context.getPackageName(), Collections.<Pair<String, String>>emptyList());
    }

    protected abstract String getStorePackage();

    protected abstract String getMarketUrlPrefix();

    protected abstract String getWebUrlPrefix();

    /**
     * Asks PackageManager for the store package; a NameNotFoundException means it is not
     * installed.
     */
    private boolean isPackageInstalled(Context context) {
        boolean installed = false;
        try {
            PackageManager packageManager = context.getPackageManager();
            packageManager.getPackageInfo(getStorePackage(), 0);
            installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            // store app is not installed
        }

        return installed;
    }

    protected String buildUrl(boolean packageInstalled, String packageName) {
        if (packageInstalled) {
            return getMarketUrlPrefix() + packageName;
        } else {
            return getWebUrlPrefix() + packageName;
        }
    }

    public StoreIntent(Context context, String packageName, String source, String campaign) {
        // Sends source and campaign as the utm_source and utm_campaign referrer pairs.
        this(context, packageName, Arrays.asList(new Pair<>("utm_source", source), new Pair<>("utm_campaign", campaign)));
    }

    public StoreIntent(Context context, String packageName, Collection<Pair<String, String>> referrerParams) {
        super(Intent.ACTION_VIEW);
        // The abstract getters are called during construction, so subclass overrides must not rely
        // on the subclass's own fields.
        String targetUrl = buildUrl(isPackageInstalled(context), packageName);
        setData(ReferrerUriBuilder.buildReferrerUri(targetUrl, referrerParams));
    }
}
