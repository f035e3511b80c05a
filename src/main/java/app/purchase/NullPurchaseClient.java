/*
 * Billing client that is never ready, never calls its listener and has no product details. Under
 * PurchaseManager, updaters registered through addStatusUpdater therefore get neither details nor
 * an error. hasLoadFailed stays false, so they keep waiting, and notifyProductDetails would send
 * only an empty list.
 */
package app.purchase;

import android.app.Activity;
import android.content.Intent;

import app.products.ProductPriceInfo;

import com.zenrolio.foundation.applicationmanagement.market.Product;

import java.util.List;

public class NullPurchaseClient implements PurchaseClient {
    @Override
    public boolean isReady() {
        return false;
    }

    @Override
    public void queryProducts(List<Product> productIds, PurchaseListener purchaseListener) {

    }

    @Override
    public ProductPriceInfo queryProductDetails(Product product) {
        return null;
    }

    @Override
    public void launchPurchaseFlow(Activity activity, Product product) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }
}
