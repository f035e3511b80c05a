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
    public final Uri buildReferrerUri(String str, Iterable<Pair<String, String>> iterable) {
        StringBuilder sb = new StringBuilder();
        Iterator<Pair<String, String>> it = iterable.iterator();
        while (it.hasNext()) {
            Pair<String, String> next = it.next();
            sb.append((String) next.c());
            sb.append("=");
            sb.append((String) next.d());
            if (it.hasNext()) {
                sb.append("&");
            }
        }
        String sb2 = sb.toString();
        Intrinsics.e(sb2, "toString(...)");
        Uri build = Uri.parse(str).buildUpon().appendQueryParameter("referrer", sb2).build();
        Intrinsics.e(build, "build(...)");
        return build;
    }

    public final Intent createCampaignIntent(Context context, String str, String str2, String str3) {
        Intrinsics.f(context, "context");
        Intrinsics.f(str, "appPackageName");
        Intrinsics.f(str2, "source");
        Intrinsics.f(str3, "campaign");
        return createIntent(context, str, CollectionsKt.m(TuplesKt.a("utm_source", str2), TuplesKt.a("utm_campaign", str3)));
    }

    /**
     * Fills defaults chosen by the bit mask: bit 2 replaces the package name with the context's
     * own, and bit 4 replaces the parameters with an empty collection. A mask of 6 applies both,
     * and any non-null last argument throws UnsupportedOperationException.
     */
    public static Intent createIntentWithDefaults(StoreIntentBuilder builder, Context context, String str, Collection collection, int i, Object obj) {
        Collection parameters;
        if (obj != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: get");
        }
        if ((i & 2) != 0) {
            str = context.getPackageName();
            Intrinsics.e(str, "getPackageName(...)");
        }
        if ((i & 4) != 0) {
            parameters = CollectionsKt.j();
        } else {
            parameters = collection;
        }
        return builder.createIntent(context, str, parameters);
    }

    public abstract String getMarketUrl();

    public abstract String getStorePackage();

    public abstract String getWebUrl();

    /**
     * With z true the market prefix is used, otherwise the web prefix. The package name is
     * appended with no separator or encoding.
     */
    public String buildStoreUrl(boolean z, String str) {
        Intrinsics.f(str, "appPackageName");
        return (z ? new StringBuilder().append(getMarketUrl()) : new StringBuilder().append(getWebUrl())).append(str).toString();
    }

    public Intent createIntent(Context context, String str, Collection<Pair<String, String>> collection) {
        Intrinsics.f(context, "context");
        Intrinsics.f(str, "appPackageName");
        Intrinsics.f(collection, "utmParameters");
        // The data URI is set after construction. The extra lets StorePackageParser tell which
        // store built the intent.
        Intent intent = new Intent("android.intent.action.VIEW", (Uri) null);
        intent.putExtra("store_package", getStorePackage());
        intent.setData(buildReferrerUri(buildStoreUrl(PackageChecker.isInstalled(context, getStorePackage()), str), (Iterable<Pair<String, String>>) collection));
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
            Intrinsics.f(intent, "intent");
            String stringExtra = intent.getStringExtra("store_package");
            if (stringExtra != null) {
                return StoreType.Companion.fromPackageName(stringExtra);
            }
            return null;
        }
    }
}
