/*
 * Builds VIEW intents that open an app's store page, with UTM values packed into a single referrer
 * query parameter. Subclasses supply the store package and the two URL prefixes. createIntent
 * checks whether the store app is installed to choose the market or web prefix, appends the
 * package name, then adds the referrer. The store package also travels as an extra, which
 * StorePackageParser reads back to find the StoreType.
 */
package app.purchase;

import kotlin.Pair;
import kotlin.TuplesKt;

import kotlin.collections.CollectionsKt;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.util.Collection;
import java.util.Iterator;

import packages.PackageChecker;

public abstract class StoreIntentBuilder {

    public static final StorePackageParser storePackageParser = new StorePackageParser(null);

    public StoreIntentBuilder() {
    }

    public StoreIntentBuilder(DefaultConstructorMarker defaultConstructorMarker) {
        this();
    }

    /**
     * Joins the two strings of each pair with '=' and separates pairs with '&', giving a value of
     * the form k1=v1&k2=v2. The whole string is added as one encoded referrer parameter, and an
     * empty iterable yields an empty referrer value.
     */
    public final Uri buildReferrerUri(String storeUrl, Iterable<Pair<String, String>> utmParameters) {
        StringBuilder sb = new StringBuilder();
        Iterator<Pair<String, String>> it = utmParameters.iterator();
        while (it.hasNext()) {
            Pair<String, String> next = it.next();
            sb.append(next.getFirst());
            sb.append("=");
            sb.append(next.getSecond());
            if (it.hasNext()) {
                sb.append("&");
            }
        }
        String sb2 = sb.toString();
        Intrinsics.checkNotNullExpressionValue(sb2, "toString(...)");
        Uri build = Uri.parse(storeUrl).buildUpon().appendQueryParameter("referrer", sb2).build();
        Intrinsics.checkNotNullExpressionValue(build, "build(...)");
        return build;
    }

    public final Intent createCampaignIntent(Context context, String appPackageName, String source, String campaign) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(appPackageName, "appPackageName");
        Intrinsics.checkNotNullParameter(source, "source");
        Intrinsics.checkNotNullParameter(campaign, "campaign");
        return createIntent(context, appPackageName, CollectionsKt.listOf(TuplesKt.to("utm_source", source), TuplesKt.to("utm_campaign", campaign)));
    }

    /**
     * Fills defaults chosen by the bit mask: bit 2 replaces the package name with the context's
     * own, and bit 4 replaces the parameters with an empty collection. A mask of 6 applies both,
     * and any non-null last argument throws UnsupportedOperationException.
     */
    public static Intent createIntentWithDefaults(StoreIntentBuilder builder, Context context, String appPackageName, Collection utmParameters, int mask, Object marker) {
        Collection parameters;
        if (marker != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: get");
        }
        if ((mask & 2) != 0) {
            appPackageName = context.getPackageName();
            Intrinsics.checkNotNullExpressionValue(appPackageName, "getPackageName(...)");
        }
        if ((mask & 4) != 0) {
            parameters = CollectionsKt.emptyList();
        } else {
            parameters = utmParameters;
        }
        return builder.createIntent(context, appPackageName, parameters);
    }

    public abstract String getMarketUrl();

    public abstract String getStorePackage();

    public abstract String getWebUrl();

    /**
     * With storeInstalled true the market prefix is used, otherwise the web prefix. The package name is
     * appended with no separator or encoding.
     */
    public String buildStoreUrl(boolean storeInstalled, String appPackageName) {
        Intrinsics.checkNotNullParameter(appPackageName, "appPackageName");
        return (storeInstalled ? new StringBuilder().append(getMarketUrl()) : new StringBuilder().append(getWebUrl())).append(appPackageName).toString();
    }

    public Intent createIntent(Context context, String appPackageName, Collection<Pair<String, String>> utmParameters) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(appPackageName, "appPackageName");
        Intrinsics.checkNotNullParameter(utmParameters, "utmParameters");
        // The data URI is set after construction. The extra lets StorePackageParser tell which
        // store built the intent.
        Intent intent = new Intent("android.intent.action.VIEW", (Uri) null);
        intent.putExtra("store_package", getStorePackage());
        intent.setData(buildReferrerUri(buildStoreUrl(PackageChecker.isInstalled(context, getStorePackage()), appPackageName), utmParameters));
        return intent;
    }

    public static final class StorePackageParser {
        public StorePackageParser() {
        }

        public StorePackageParser(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        /**
         * Returns null when the intent has no store_package extra; otherwise
         * StoreType.Companion.fromPackageName decides the result.
         */
        public final StoreType parseStorePackage(Intent intent) {
            Intrinsics.checkNotNullParameter(intent, "intent");
            String stringExtra = intent.getStringExtra("store_package");
            if (stringExtra != null) {
                return StoreType.Companion.fromPackageName(stringExtra);
            }
            return null;
        }
    }
}
