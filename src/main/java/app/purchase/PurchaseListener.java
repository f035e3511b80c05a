/*
 * Callbacks from a PurchaseClient. PurchaseManager's adapter turns them into stored purchases,
 * load-failure state and updater notifications.
 */
package app.purchase;

import app.products.PurchaseError;

import com.zenrolio.foundation.applicationmanagement.market.Product;

import java.util.List;

public interface PurchaseListener {
    void onPurchaseSuccess(Product product);
    void onPurchaseError(PurchaseError error);
    void onProductsLoaded(List<Product> products, List purchasedProducts);
}
