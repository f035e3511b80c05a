/*
 * Records each purchase as a boolean in the application services under "purchased." plus the SKU.
 * Saving sets it to true and clearing sets it to false, and an unknown key reads as false.
 */
package billing;

import com.zenrolio.foundation.android.ApplicationDelegateBase;
import com.zenrolio.foundation.applicationmanagement.market.Product;

/**
 * Keeps a flag per SKU in the application's preferences.
 */
public class DefaultPurchaseStorage implements PurchaseStorage {
    private static String key(Product product) {
        // The key follows getSku, which may return a remote replacement SKU, so a flag is found
        // only while that same SKU is in effect.
        return "purchased." + product.getSku();
    }

    @Override
    public boolean isPurchased(Product product) {
        return ApplicationDelegateBase.getServices().getBoolean(key(product), false);
    }

    @Override
    public void savePurchase(Product product) {
        ApplicationDelegateBase.getServices().setBoolean(key(product), true);
    }

    @Override
    public void clearPurchase(Product product) {
        ApplicationDelegateBase.getServices().setBoolean(key(product), false);
    }
}
