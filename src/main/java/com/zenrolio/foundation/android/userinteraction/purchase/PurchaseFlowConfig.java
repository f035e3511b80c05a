/*
 * Immutable, parcelable holder for the settings of a purchase flow: a PromotionProvider subclass,
 * a Product, an int app name, three text fields, a placement string, a theme int and two flags.
 * Every shorter constructor calls the next longer one, so all values end up in the ten-argument
 * constructor, which rejects null object arguments. Missing texts become empty strings, the theme
 * becomes StyleIds.secondaryStyle and both flags become false. writeToParcel and
 * ParcelCreator.createFromParcel handle the fields in the same order, so a change to one must be
 * made in the other. equals, hashCode and toString cover all ten fields.
 */
package com.zenrolio.foundation.android.userinteraction.purchase;

import android.os.Parcel;
import android.os.Parcelable;

import com.zenrolio.foundation.android.intent.PromotionProvider;
import com.zenrolio.foundation.android.resources.StyleIds;

import com.zenrolio.foundation.applicationmanagement.market.Product;

import kotlin.jvm.internal.Intrinsics;

public final class PurchaseFlowConfig implements Parcelable {

    /**
     * Holds the Class object itself, not an instance; it goes into the parcel through
     * writeSerializable.
     */
    private final Class<? extends PromotionProvider> factoryClass;
    private final Product product;

    private final int appName;
    private final String featureTitle;
    private final String featureSummary;
    private final String supportSummary;
    /**
     * Empty string when a constructor without a placement argument is used.
     */
    private final String placement;
    /**
     * StyleIds.secondaryStyle when a constructor without a theme argument is used.
     */
    private final int theme;
    private final boolean allowRestorePurchase;
    private final boolean isDarkTheme;

    @SuppressWarnings("ImplicitThis")
    public PurchaseFlowConfig(
        Class<? extends PromotionProvider> factoryClass,
        Product product,
        int appName,
        String featureTitle,
        String featureSummary,
        String supportSummary,
        String placement,
        int theme,
        boolean allowRestorePurchase,
        boolean isDarkTheme
    ) {
        // Each check throws as soon as one of these arguments is null, so every instance holds
        // non-null objects; appName and theme are primitives and need no check.
        Intrinsics.checkNotNullParameter(factoryClass, "factoryClass");
        Intrinsics.checkNotNullParameter(product, "product");
        Intrinsics.checkNotNullParameter(featureTitle, "featureTitle");
        Intrinsics.checkNotNullParameter(featureSummary, "featureSummary");
        Intrinsics.checkNotNullParameter(supportSummary, "supportSummary");
        Intrinsics.checkNotNullParameter(placement, "placement");
        this.factoryClass = factoryClass;
        this.product = product;
        this.appName = appName;
        this.featureTitle = featureTitle;
        this.featureSummary = featureSummary;
        this.supportSummary = supportSummary;
        this.placement = placement;
        this.theme = theme;
        this.allowRestorePurchase = allowRestorePurchase;
        this.isDarkTheme = isDarkTheme;
    }

    @SuppressWarnings("ImplicitThis")
    public PurchaseFlowConfig(
        Class<? extends PromotionProvider> factoryClass,
        Product product,
        int appName,
        String featureTitle,
        String featureSummary,
        String supportSummary,
        String placement,
        int theme,
        boolean allowRestorePurchase
    ) {
        // Same as the full constructor, with isDarkTheme fixed to false.
        this(
            factoryClass,
            product,
            appName,
            featureTitle,
            featureSummary,
            supportSummary,
            placement,
            theme,
            allowRestorePurchase,
            false
        );
    }

    @SuppressWarnings("ImplicitThis")
    public PurchaseFlowConfig(
        Class<? extends PromotionProvider> factoryClass,
        Product product,
        int appName,
        String featureTitle,
        String featureSummary,
        String supportSummary,
        String placement,
        int theme
    ) {
        // Both flags are set to false.
        this(
            factoryClass,
            product,
            appName,
            featureTitle,
            featureSummary,
            supportSummary,
            placement,
            theme,
            false,
            false
        );
    }

    @SuppressWarnings("ImplicitThis")
    public PurchaseFlowConfig(
        Class<? extends PromotionProvider> factoryClass,
        Product product,
        int appName,
        String featureTitle,
        String featureSummary,
        String supportSummary,
        String placement
    ) {
        // The theme falls back to StyleIds.secondaryStyle, and both flags are false.
        this(
            factoryClass,
            product,
            appName,
            featureTitle,
            featureSummary,
            supportSummary,
            placement,
            StyleIds.secondaryStyle,
            false,
            false
        );
    }

    @SuppressWarnings("ImplicitThis")
    public PurchaseFlowConfig(
        Class<? extends PromotionProvider> factoryClass,
        Product product,
        int appName,
        String featureTitle,
        String featureSummary,
        String supportSummary
    ) {
        // The placement becomes an empty string, which still passes the null check.
        this(
            factoryClass,
            product,
            appName,
            featureTitle,
            featureSummary,
            supportSummary,
            "",
            StyleIds.secondaryStyle,
            false,
            false
        );
    }

    @SuppressWarnings("ImplicitThis")
    public PurchaseFlowConfig(
        Class<? extends PromotionProvider> factoryClass,
        Product product,
        int appName,
        String featureTitle,
        String featureSummary
    ) {
        // Both the support summary and the placement become empty strings.
        this(
            factoryClass,
            product,
            appName,
            featureTitle,
            featureSummary,
            "",
            "",
            StyleIds.secondaryStyle,
            false,
            false
        );
    }

    @SuppressWarnings("ImplicitThis")
    public PurchaseFlowConfig(
        Class<? extends PromotionProvider> factoryClass,
        Product product,
        int appName,
        String featureTitle
    ) {
        // Only the title is given; the two summaries and the placement are empty.
        this(
            factoryClass,
            product,
            appName,
            featureTitle,
            "",
            "",
            "",
            StyleIds.secondaryStyle,
            false,
            false
        );
    }

    @SuppressWarnings("ImplicitThis")
    public PurchaseFlowConfig(
        Class<? extends PromotionProvider> factoryClass,
        Product product,
        int appName
    ) {
        // All four texts are empty, so the instance carries only the provider class, the product
        // and appName.
        this(
            factoryClass,
            product,
            appName,
            "",
            "",
            "",
            "",
            StyleIds.secondaryStyle,
            false,
            false
        );
    }

    public final boolean isAllowRestorePurchase() {
        return allowRestorePurchase;
    }

    public final int getAppName() {
        return appName;
    }

    public final Class<? extends PromotionProvider> getFactoryClass() {
        return factoryClass;
    }

    public final String getFeatureSummary() {
        return featureSummary;
    }

    public final String getFeatureTitle() {
        return featureTitle;
    }

    public final String getPlacement() {
        return placement;
    }

    public final Product getProduct() {
        return product;
    }

    public final String getSupportSummary() {
        return supportSummary;
    }

    public final int getTheme() {
        return theme;
    }

    public final boolean isDarkTheme() {
        return isDarkTheme;
    }

    /**
     * 0 means the parcel content contains no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object o) {
        // A quick exit when both references point to the same object.
        if (this == o) {
            return true;
        }
        // instanceof is false for null and for other types, so those cases fall through to false.
        if (o instanceof PurchaseFlowConfig) {
            PurchaseFlowConfig other = (PurchaseFlowConfig)o;
            return Intrinsics.areEqual(factoryClass, other.factoryClass) && Intrinsics.areEqual(product, other.product) &&
                    (appName == other.appName) &&
                    Intrinsics.areEqual(featureTitle, other.featureTitle) &&
                    Intrinsics.areEqual(featureSummary, other.featureSummary) &&
                    Intrinsics.areEqual(supportSummary, other.supportSummary) &&
                    Intrinsics.areEqual(placement, other.placement) &&
                    (theme == other.theme) &&
                    (allowRestorePurchase == other.allowRestorePurchase) &&
                    (isDarkTheme == other.isDarkTheme);
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Folds the fields in the same order as equals, multiplying by 31 between steps. Each
        // boolean adds 1 or 0, so with allowRestorePurchase true and isDarkTheme false, the last
        // two steps add 1, multiply by 31 and then add 0.
        int result = (factoryClass != null ? factoryClass.hashCode() : 0) * 31;
        result = ((result + (product != null ? product.hashCode() : 0)) * 31 + appName) * 31;
        result = (result + (featureTitle != null ? featureTitle.hashCode() : 0)) * 31;
        result = (result + (featureSummary != null ? featureSummary.hashCode() : 0)) * 31;
        result = (result + (supportSummary != null ? supportSummary.hashCode() : 0)) * 31;
        result = ((result + (placement != null ? placement.hashCode() : 0)) * 31 + theme) * 31;
        result = (result + (allowRestorePurchase ? 1 : 0)) * 31;
        return result + (isDarkTheme ? 1 : 0);
    }

    @Override
    public String toString() {
        return "PurchaseFlowConfig(factoryClass=" + factoryClass + ", product="
                + product + ", appName=" + appName + ", featureTitle="
                + featureTitle + ", featureSummary=" + featureSummary + ", supportSummary="
                + supportSummary + ", placement=" + placement
                + ", theme=" + theme + ", allowRestorePurchase="
                + allowRestorePurchase + ", isDarkTheme=" + isDarkTheme + ")";
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // The fields are written in declaration order, and createFromParcel reads them back in
        // exactly this order.
        Intrinsics.checkNotNullParameter(parcel, "parcel");
        parcel.writeSerializable(factoryClass);
        // The product is written with its own class name, which is why the reader needs a class
        // loader to restore it.
        parcel.writeParcelable(product, flags);
        parcel.writeInt(appName);
        parcel.writeString(featureTitle);
        parcel.writeString(featureSummary);
        parcel.writeString(supportSummary);
        parcel.writeString(placement);
        parcel.writeInt(theme);
        // Booleans are written as 1 or 0; the reader treats any non-zero int as true.
        parcel.writeInt(allowRestorePurchase ? 1 : 0);
        parcel.writeInt(isDarkTheme ? 1 : 0);
    }

    /**
     * Android looks up this static CREATOR field by name to rebuild instances from a parcel.
     */
    public static final Parcelable.Creator<PurchaseFlowConfig> CREATOR = new ParcelCreator();

    public static final class ParcelCreator implements Parcelable.Creator<PurchaseFlowConfig> {
        @SuppressWarnings("unchecked")
        @Override
        public final PurchaseFlowConfig createFromParcel(Parcel in) {
            // Java evaluates the constructor arguments from left to right, so the reads happen in
            // the same order that writeToParcel used. A null string read back would fail the
            // constructor's null check.
            Intrinsics.checkNotNullParameter(in, "in");

            return new PurchaseFlowConfig(
                (Class<? extends PromotionProvider>)in.readSerializable(),
                (Product)in.readParcelable(PurchaseFlowConfig.class.getClassLoader()),
                in.readInt(),
                in.readString(),
                in.readString(),
                in.readString(),
                in.readString(),
                in.readInt(),
                in.readInt() != 0,
                in.readInt() != 0
            );
        }

        @Override
        public final PurchaseFlowConfig[] newArray(int size) {
            // The array slots start as null, which Parcelable.Creator allows.
            return new PurchaseFlowConfig[size];
        }
    }
}
