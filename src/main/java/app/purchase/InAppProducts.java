/*
 * Groups the remove-ads purchase, the premium products and any other products, and computes
 * allProducts once. PurchaseManager queries allProducts from the client and walks it when updating
 * purchase states.
 */
package app.purchase;

import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;

import kotlin.jvm.internal.Intrinsics;

import com.zenrolio.foundation.applicationmanagement.market.Product;

import app.remoteconfig.RemoteConfigFetcher;

import java.util.List;

public final class InAppProducts {
    public final List<? extends Product> premiumProducts;
    public final Product.Purchase removeAdsPurchase;
    public final List<Product> allProducts;

    public InAppProducts(Product.Purchase removeAdsPurchase, List<? extends Product> premium, Product... otherProducts) {
        Intrinsics.checkNotNullParameter(premium, "premium");
        Intrinsics.checkNotNullParameter(otherProducts, "otherProducts");
        this.removeAdsPurchase = removeAdsPurchase;
        this.premiumProducts = premium;
        // allProducts is derived from otherProducts, removeAdsPurchase and premium through the
        // collection helpers and is fixed after construction. removeAdsPurchase isn't
        // null-checked, and the default config passes null for it.
        this.allProducts = CollectionsKt.distinct(CollectionsKt.filterNotNull(CollectionsKt.plus(CollectionsKt.plus(ArraysKt.toList(otherProducts), removeAdsPurchase), premium)));
        // Each local SKU is a key of the purchase-SKU remote config.
        for (Product product : this.allProducts) {
            RemoteConfigFetcher.instance.registerKey(InAppPurchaseSkuFetcher.POPULATE_LOCAL_PURCHASE_SKUS, product.productId);
        }
    }

    public final List<Product> getAllProducts() {
        return this.allProducts;
    }

    public String toString() {
        Product.Purchase purchase = this.removeAdsPurchase;
        List<? extends Product> list = this.premiumProducts;
        List<Product> list2 = this.allProducts;
        return "InAppProducts(removeAds=" + purchase + ", premium=" + list + ", allProducts=" + list2 + ")";
    }
}
