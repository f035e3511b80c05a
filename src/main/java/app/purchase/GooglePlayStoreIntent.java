/*
 * Google Play variant of the store intent builder, exposed as a shared instance. Its package comes
 * from StoreType.GOOGLE, and its URLs are the Play web and market-scheme detail prefixes.
 */
package app.purchase;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class GooglePlayStoreIntent extends StoreIntentBuilder {

    public static final String storePackage;
    public static final String webUrl;
    public static final String marketUrl;
    public static final GooglePlayStoreIntent instance;

    @Override
    public String getStorePackage() {
        return storePackage;
    }

    @Override
    public String getWebUrl() {
        return webUrl;
    }

    @Override
    public String getMarketUrl() {
        return marketUrl;
    }

    static {
        storePackage = StoreType.GOOGLE.getPackageName();
        webUrl = "https://play.google.com/store/apps/details?id=";
        marketUrl = "market://details?id=";
        // Created last, after the static strings are set, so the instance's getters never return
        // null.
        instance = new GooglePlayStoreIntent();
    }

    public GooglePlayStoreIntent() {
        super((DefaultConstructorMarker)null);
    }

    public String toString() {
        return "GooglePlayStoreIntent";
    }

    public int hashCode() {
        return 238025035;
    }

    /**
     * Any two instances compare equal because the class has no instance state. The constant hash
     * code keeps hashCode consistent with that.
     */
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof GooglePlayStoreIntent)) {
            return false;
        } else {
            return true;
        }
    }
}
