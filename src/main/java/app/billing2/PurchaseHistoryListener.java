/*
 * Adapts the Play Billing purchase history callback to a waiting CancellableContinuation continuation. The result and
 * the record list are wrapped in a PurchaseHistoryResult and passed to ContinuationResumer.
 */
package app.billing2;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.PurchaseHistoryRecord;
import com.android.billingclient.api.PurchaseHistoryResponseListener;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.CancellableContinuation;

public final class PurchaseHistoryListener implements PurchaseHistoryResponseListener {
    public final CancellableContinuation continuation;

    public PurchaseHistoryListener(CancellableContinuation continuation) {
        this.continuation = continuation;
    }

    @Override
    public final void onPurchaseHistoryResponse(BillingResult result, List<PurchaseHistoryRecord> purchaseHistoryRecordList) {
        Intrinsics.checkNotNullParameter(result, "result");
        // The record list is not null-checked, so a null list reaches PurchaseHistoryResult, which
        // allows it.
        ContinuationResumer.resumeContinuation(continuation, new PurchaseHistoryResult(result, purchaseHistoryRecordList));
    }
}
