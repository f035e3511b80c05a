package billing;

import app.products.ProductPriceInfo;
import app.products.PurchaseError;

import com.zenrolio.foundation.applicationmanagement.market.Product;

import java.util.List;

/**
 * What PurchaseManager tells the screens: prices, errors, and purchases made, restored or revoked.
 */
public interface PurchaseStatusUpdater {
    default void onProductDetailsLoaded(List<ProductPriceInfo> details) {
    }

    default void onError(PurchaseError error) {
    }

    default void onPurchased(Product product) {
    }

    default void onPurchaseRestored(Product product) {
    }

    default void onPurchaseRevoked(Product product) {
    }
}
