/*
 * Bundles the four collaborators that PurchaseManager.initialize needs: billing client, purchase
 * storage, product set and in-house configuration. All four are checked non-null at construction
 * and compared field by field in equals and hashCode. defaultConfig wires a client that never
 * becomes ready, default storage, an empty product set with no remove-ads purchase and a disabled
 * in-house configuration, so a manager built from it reports nothing.
 */
package app.purchase;

import kotlin.collections.CollectionsKt;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import android.app.Activity;

import billing.DefaultPurchaseStorage;
import billing.PurchaseStorage;

public final class InAppPurchaseConfig {

    public final PurchaseClient client;
    public final PurchaseStorage storage;
    public final InAppProducts products;
    public final InHouseConfiguration inHouseConfiguration;

    public final static ConfigCompanion companion = new ConfigCompanion(null);
    /**
     * Built during class initialization. Its anonymous in-house configuration delegates show and
     * hide to InHouseDefaults, which do nothing beyond argument checks.
     */
    public final static InAppPurchaseConfig defaultConfig =
        new InAppPurchaseConfig(new NullPurchaseClient(), new DefaultPurchaseStorage(), new InAppProducts(null, CollectionsKt.emptyList()), new InHouseConfiguration() {
            public boolean isEnabled() {
                return false;
            }

            public void showPlacement(Activity activity, String str) {
                InHouseDefaults.showPlacement(this, activity, str);
            }
            public void hidePlacement(Activity activity, String str) {
                InHouseDefaults.hidePlacement(this, activity, str);
            }
        });

    public InAppPurchaseConfig(PurchaseClient client, PurchaseStorage storage, InAppProducts products, InHouseConfiguration inHouseConfiguration) {
        Intrinsics.checkNotNullParameter(client, "client");
        Intrinsics.checkNotNullParameter(storage, "storage");
        Intrinsics.checkNotNullParameter(products, "products");
        Intrinsics.checkNotNullParameter(inHouseConfiguration, "inHouseConfiguration");
        // References are stored as given; the config does not copy the client, the storage or the
        // products.
        this.client = client;
        this.storage = storage;
        this.products = products;
        this.inHouseConfiguration = inHouseConfiguration;
    }

    public final PurchaseClient getClient() {
        return this.client;
    }

    public final PurchaseStorage getStorage() {
        return this.storage;
    }

    public final InAppProducts getProducts() {
        return this.products;
    }

    public final InHouseConfiguration getInHouseConfiguration() {
        return this.inHouseConfiguration;
    }

    public String toString() {
        PurchaseClient purchaseClient = this.client;
        PurchaseStorage purchaseStorage = this.storage;
        InAppProducts inAppProducts = this.products;
        InHouseConfiguration inHouseConfiguration = this.inHouseConfiguration;
        return "InAppPurchaseConfig(client=" + purchaseClient + ", storage=" + purchaseStorage + ", products=" + inAppProducts + ", inHouseConfiguration=" + inHouseConfiguration + ")";
    }

    public int hashCode() {
        // Standard 31-multiplier combination in field order: with field hashes 1, 2, 3 and 4 the
        // result is ((1*31+2)*31+3)*31+4 = 31810. Equal configurations produce equal hashes
        // because equals compares the same four fields.
        return (((((this.client.hashCode() * 31) + this.storage.hashCode()) * 31) + this.products.hashCode()) * 31) + this.inHouseConfiguration.hashCode();
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof InAppPurchaseConfig)) {
            return false;
        }
        InAppPurchaseConfig inAppPurchaseConfig = (InAppPurchaseConfig) obj;
        // Fields are compared in the same order that hashCode combines them, and the first
        // mismatch returns false.
        if (!Intrinsics.areEqual(this.client, inAppPurchaseConfig.client)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.storage, inAppPurchaseConfig.storage)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.products, inAppPurchaseConfig.products)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.inHouseConfiguration, inAppPurchaseConfig.inHouseConfiguration)) {
            return false;
        }
        return true;
    }

    /**
     * Holds no members; the static companion field is its only instance.
     */
    public static final class ConfigCompanion {

        public ConfigCompanion() {
        }

        public ConfigCompanion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }
}
