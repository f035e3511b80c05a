/*
 * Adapts the Play Billing purchases query callback to a waiting CancellableContinuation. The
 * result and the purchase list are wrapped in a PurchasesResult and passed to ContinuationResumer.
 */
package app.billing2;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.CancellableContinuation;

public final class PurchasesListener implements PurchasesResponseListener {
    public final CancellableContinuation continuation;

    public PurchasesListener(CancellableContinuation continuation) {
        this.continuation = continuation;
    }

    @Override
    public final void onPurchasesResponse(BillingResult result, List<Purchase> purchasesList) {
        Intrinsics.checkNotNullParameter(result, "result");
        // Both arguments must be non-null before the continuation is resumed.
        Intrinsics.checkNotNullParameter(purchasesList, "purchasesList");
        ContinuationResumer.resumeContinuation(continuation, new PurchasesResult(result, purchasesList));
    }
}
