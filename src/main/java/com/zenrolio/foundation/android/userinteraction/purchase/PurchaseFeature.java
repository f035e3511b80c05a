/*
 * An immutable pair of a title and a summary string, compared by value: equals and hashCode both
 * use the two fields.
 */
package com.zenrolio.foundation.android.userinteraction.purchase;

import kotlin.jvm.internal.Intrinsics;

public final class PurchaseFeature {
    private final String summary;
    private final String title;

    /**
     * Both strings are required; checkNotNullParameter throws on null.
     */
    public PurchaseFeature(String title, String summary) {
        Intrinsics.checkNotNullParameter(title, "title");
        Intrinsics.checkNotNullParameter(summary, "summary");
        this.title = title;
        this.summary = summary;
    }

    public final String getSummary() {
        return this.summary;
    }

    public final String getTitle() {
        return this.title;
    }

    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof PurchaseFeature) {
                PurchaseFeature purchaseFeature = (PurchaseFeature) obj;
                if (Intrinsics.areEqual(this.title, purchaseFeature.title) && Intrinsics.areEqual(this.summary, purchaseFeature.summary)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    public int hashCode() {
        String str = this.title;
        // Title hash times 31 plus summary hash, so swapping title and summary usually gives a
        // different hash. Equal features always give equal hashes, as hash-based collections
        // require.
        int hashCode = (str != null ? str.hashCode() : 0) * 31;
        String str2 = this.summary;
        return hashCode + (str2 != null ? str2.hashCode() : 0);
    }

    public String toString() {
        return "PurchaseFeature(title=" + this.title + ", summary=" + this.summary + ")";
    }
}
