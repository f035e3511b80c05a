/*
 * Immutable pair of a product type and a product id that can travel between Android components as
 * a Parcelable; equality compares both fields.
 */
package app.tracking.event;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Objects;

public class ProductEvent implements Parcelable {

    public ProductEvent(ProductType productType, String productId) {
        this.productType = productType;
        this.productId = productId;
    }

    /** The type of product as indicated by the event */
    public final ProductType productType;

    /** The product id of the event */
    public final String productId;


    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        ProductEvent that = (ProductEvent) o;
        return productType == that.productType &&
                Objects.equals(productId, that.productId);
    }

    @Override
    public int hashCode() {
        // Hashing only the id stays consistent with equals, since equal events always share an id.
        return Objects.hashCode(productId);
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Written as the id followed by a type flag, 1 for INAPP and 0 for anything else. The
        // Parcel constructor reads in this same order, so both must change together.
        dest.writeString(productId);
        dest.writeInt(productType == ProductType.INAPP ? 1 : 0);
    }

    protected ProductEvent(Parcel in) {
        productId = in.readString();
        productType = in.readInt() == 1 ? ProductType.INAPP : ProductType.SUBSCRIPTION;
    }

    /**
     * Android uses CREATOR to rebuild ProductEvent instances and arrays from a Parcel.
     */
    public static final Creator<ProductEvent> CREATOR = new Creator<ProductEvent>() {
        @Override
        public ProductEvent createFromParcel(Parcel in) {
            return new ProductEvent(in);
        }

        @Override
        public ProductEvent[] newArray(int size) {
            return new ProductEvent[size];
        }
    };

}
