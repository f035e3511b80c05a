package billing;

import com.zenrolio.foundation.applicationmanagement.market.Product;

/**
 * The purchases this device knows of.
 */
public interface PurchaseStorage {
    boolean isPurchased(Product product);

    void savePurchase(Product product);

    void clearPurchase(Product product);
}
