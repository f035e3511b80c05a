package com.zenrolio.foundation.applicationmanagement.market;

import android.os.Parcel;

import app.tracking.event.ProductEvent;
import app.tracking.event.ProductType;

/**
 * A product of the store: a one-time purchase or a subscription, known by its SKU.
 */
public abstract class Product extends ProductEvent {

    Product(ProductType productType, String sku) {
        super(productType, sku);
    }

    public String getSku() {
        return productId;
    }

    // Reads what ProductEvent writes: the SKU, then the type, which the class already tells.
    static String readSku(Parcel in) {
        String sku = in.readString();
        in.readInt();
        return sku;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "(" + productId + ")";
    }

    public static class Purchase extends Product {
        public Purchase(String sku) {
            super(ProductType.INAPP, sku);
        }

        public static final Creator<Purchase> CREATOR = new Creator<Purchase>() {
            @Override
            public Purchase createFromParcel(Parcel in) {
                return new Purchase(readSku(in));
            }

            @Override
            public Purchase[] newArray(int size) {
                return new Purchase[size];
            }
        };
    }

    public static class Subscription extends Product {
        public Subscription(String sku) {
            super(ProductType.SUBSCRIPTION, sku);
        }

        public static final Creator<Subscription> CREATOR = new Creator<Subscription>() {
            @Override
            public Subscription createFromParcel(Parcel in) {
                return new Subscription(readSku(in));
            }

            @Override
            public Subscription[] newArray(int size) {
                return new Subscription[size];
            }
        };
    }
}
