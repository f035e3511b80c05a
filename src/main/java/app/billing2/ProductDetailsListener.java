/*
 * Adapts the Play Billing product details callback to a waiting CancellableContinuation continuation. The billing
 * result and the details list are wrapped in a ProductDetailsResult and passed to
 * ContinuationResumer, which decides whether the continuation is resumed.
 */
package app.billing2;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.CancellableContinuation;

public final class ProductDetailsListener implements ProductDetailsResponseListener {
    public final CancellableContinuation continuation;

    public ProductDetailsListener(CancellableContinuation continuation) {
        this.continuation = continuation;
    }

    @Override
    public final void onProductDetailsResponse(BillingResult result, List<ProductDetails> productDetails) {
        Intrinsics.checkNotNullParameter(result, "result");
        // Unlike PurchaseHistoryListener, this listener rejects a null details list before
        // resuming, even though ProductDetailsResult would accept one.
        Intrinsics.checkNotNullParameter(productDetails, "productDetails");
        ContinuationResumer.resumeContinuation(continuation, new ProductDetailsResult(result, productDetails));
    }
}
