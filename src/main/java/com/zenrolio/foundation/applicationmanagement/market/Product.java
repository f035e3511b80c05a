/*
 * Models store products as a one-time Purchase and five subscription periods, each made with a
 * ProductType and a local SKU kept in productId. getSku swaps in a remote SKU when one is
 * published, while toString and parceling keep the local SKU; for example,
 * Monthly("premium_monthly") prints as "Monthly(premium_monthly)". Writing to a Parcel stores the
 * concrete class name and then the SKU. CREATOR reads them back in that order and calls the
 * class's public one-String constructor through reflection.
 */
package com.zenrolio.foundation.applicationmanagement.market;

import android.os.Parcel;

import app.purchase.InAppPurchaseSkuFetcher;
import app.tracking.event.ProductEvent;
import app.tracking.event.ProductType;

/**
 * A product of the store, known by its SKU: a one-time purchase or a subscription with its
 * billing period.
 */
public abstract class Product extends ProductEvent {

    Product(ProductType productType, String sku) {
        super(productType, sku);
    }

    // The remote config may give another SKU for the local one.
    public String getSku() {
        return InAppPurchaseSkuFetcher.getSku(productId);
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "(" + productId + ")";
    }

    // Each subclass is rebuilt from its class name and SKU by the one CREATOR below.
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(getClass().getName());
        dest.writeString(productId);
    }

    public static final Creator<Product> CREATOR = new Creator<Product>() {
        @Override
        public Product createFromParcel(Parcel in) {
            try {
                // The read order must match writeToParcel: class name first, then SKU. A class
                // with no public String constructor, such as the abstract Subscription, fails here
                // and surfaces as an IllegalArgumentException.
                return (Product) Class.forName(in.readString()).getConstructor(String.class).newInstance(in.readString());
            } catch (ReflectiveOperationException e) {
                throw new IllegalArgumentException(e);
            }
        }

        @Override
        public Product[] newArray(int size) {
            return new Product[size];
        }
    };

    public static class Purchase extends Product {
        public Purchase(String sku) {
            super(ProductType.INAPP, sku);
        }
    }

    public abstract static class Subscription extends Product {
        /**
         * Package-private, so code outside this package makes subscriptions only through the
         * period classes below.
         */
        Subscription(String sku) {
            super(ProductType.SUBSCRIPTION, sku);
        }

        public static class Weekly extends Subscription {
            public Weekly(String sku) {
                super(sku);
            }
        }

        public static class Monthly extends Subscription {
            public Monthly(String sku) {
                super(sku);
            }
        }

        public static class Trimonthly extends Subscription {
            public Trimonthly(String sku) {
                super(sku);
            }
        }

        public static class Semiannual extends Subscription {
            public Semiannual(String sku) {
                super(sku);
            }
        }

        public static class Annual extends Subscription {
            public Annual(String sku) {
                super(sku);
            }
        }
    }
}
