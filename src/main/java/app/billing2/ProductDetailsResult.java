/*
 * Immutable pair of a BillingResult and an optional product details list, built by
 * ProductDetailsListener. equals and hashCode cover both fields.
 */
package app.billing2;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class ProductDetailsResult {
    public final BillingResult billingResult;
    public final List<ProductDetails> productDetailsList;

    public ProductDetailsResult(BillingResult billingResult, List<ProductDetails> productDetailsList) {
        Intrinsics.checkNotNullParameter(billingResult, "billingResult");
        this.billingResult = billingResult;
        // The list is not null-checked here, so null is a valid value and is handled in hashCode
        // and equals.
        this.productDetailsList = productDetailsList;
    }

    public final BillingResult getBillingResult() {
        return billingResult;
    }

    public final List<ProductDetails> getProductDetailsList() {
        return productDetailsList;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ProductDetailsResult)) {
            return false;
        }
        ProductDetailsResult productDetailsResult = (ProductDetailsResult) other;
        if (!Intrinsics.areEqual(billingResult, productDetailsResult.billingResult)) {
            return false;
        }
        return Intrinsics.areEqual(productDetailsList, productDetailsResult.productDetailsList);
    }

    @Override
    public int hashCode() {
        // hash = billingResult.hashCode() * 31 + list hash. A null list adds 0, so such a result
        // hashes to just the first term.
        int hashCode = billingResult.hashCode() * 31;
        List<ProductDetails> list = productDetailsList;
        return hashCode + (list == null ? 0 : list.hashCode());
    }

    @Override
    public String toString() {
        // The list is labelled skuDetailsList here, so anything reading this text sees that name
        // rather than the field name.
        return "ProductDetailsResult(billingResult=" + billingResult + ", skuDetailsList=" + productDetailsList + ")";
    }
}
