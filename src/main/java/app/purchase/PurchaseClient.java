/*
 * Contract for a billing backend: readiness, product loading reported through a PurchaseListener,
 * per-product details, starting a purchase and forwarding activity results. PurchaseManager calls
 * queryProducts once, at construction.
 */
package app.purchase;

import android.app.Activity;
import android.content.Intent;

import app.products.ProductPriceInfo;

import com.zenrolio.foundation.applicationmanagement.market.Product;

import java.util.List;

public interface PurchaseClient {
    boolean isReady();
    void queryProducts(List<Product> productIds, PurchaseListener purchaseListener);
    ProductPriceInfo queryProductDetails(Product product);
    void launchPurchaseFlow(Activity activity, Product product);
    void onActivityResult(int requestCode, int resultCode, Intent data);
}
