/*
 * Adds a referrer query parameter to a URL; its value is the given key-value pairs, each written
 * as key=value and joined with ampersands.
 */
package com.zenrolio.foundation.android.intent;

import android.net.Uri;
import android.util.Pair;

import java.util.Iterator;

public class ReferrerUriBuilder {

    public static Uri buildReferrerUri(String targetUrl, Iterable<Pair<String, String>> referrerParams) {
        Uri originalUri = Uri.parse(targetUrl);
        Uri.Builder builder = originalUri.buildUpon();
        StringBuilder paramBuilder = new StringBuilder();
        Iterator<Pair<String, String>> pairs = referrerParams.iterator();
        while (pairs.hasNext()) {
            Pair<String, String> pair = pairs.next();
            paramBuilder.append(pair.first)
                    .append("=")
                    .append(pair.second);

            if (pairs.hasNext()) {
                paramBuilder.append("&");
            }
        }

        // The whole joined string becomes one encoded value: pairs (utm_source, app) and
        // (utm_campaign, x) give referrer=utm_source%3Dapp%26utm_campaign%3Dx, and no pairs give
        // an empty referrer value.
        builder.appendQueryParameter("referrer", paramBuilder.toString());

        return builder.build();
    }
}
