/*
 * Immutable pair of a BillingResult and an optional list of purchase history records, built by
 * PurchaseHistoryListener. equals and hashCode cover both fields, so two results are equal when
 * their billing results and lists are equal, or when both lists are null.
 */
package app.billing2;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.PurchaseHistoryRecord;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class PurchaseHistoryResult {
    public final BillingResult billingResult;
    /**
     * Nullable, because PurchaseHistoryListener passes its record list through without a check.
     */
    public final List<? extends PurchaseHistoryRecord> purchaseHistoryRecordList;

    public PurchaseHistoryResult(BillingResult billingResult, List<? extends PurchaseHistoryRecord> purchaseHistoryRecordList) {
        // Only the billing result is required. A null record list is accepted and kept as it is.
        Intrinsics.checkNotNullParameter(billingResult, "billingResult");
        this.billingResult = billingResult;
        this.purchaseHistoryRecordList = purchaseHistoryRecordList;
    }

    public final BillingResult getBillingResult() {
        return billingResult;
    }

    public final List<? extends PurchaseHistoryRecord> getPurchaseHistoryRecordList() {
        return purchaseHistoryRecordList;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof PurchaseHistoryResult)) {
            return false;
        }
        PurchaseHistoryResult purchaseHistoryResult = (PurchaseHistoryResult) other;
        if (!Intrinsics.areEqual(billingResult, purchaseHistoryResult.billingResult)) {
            return false;
        }
        return Intrinsics.areEqual(purchaseHistoryRecordList, purchaseHistoryResult.purchaseHistoryRecordList);
    }

    @Override
    public int hashCode() {
        // hash = billingResult.hashCode() * 31 + list hash, with 0 for a null list. For example, a
        // billing result hashing to 2 and a null list give 62.
        int hashCode = billingResult.hashCode() * 31;
        List<? extends PurchaseHistoryRecord> list = purchaseHistoryRecordList;
        return hashCode + (list == null ? 0 : list.hashCode());
    }

    @Override
    public String toString() {
        // Unlike ProductDetailsResult, the label here matches the field name.
        return "PurchaseHistoryResult(billingResult=" + billingResult + ", purchaseHistoryRecordList=" + purchaseHistoryRecordList + ")";
    }
}
