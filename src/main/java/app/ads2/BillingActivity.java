/*
 * Base activity that runs initialize, which subscribes to PurchaseManager status updates and then
 * calls setupAds, every time content is set through any of the three setContentView overloads. An
 * anonymous PurchaseStatusUpdater forwards each billing event to an overridable hook. Purchase and
 * restore both lead to the abstract onPurchaseUpdated. The details, error and expiry hooks do
 * nothing by default beyond their null checks. Subclasses must supply setupAds, shouldShowAds and
 * onPurchaseUpdated.
 */
package app.ads2;

import app.products.ProductPriceInfo;
import app.products.PurchaseError;
import app.purchase.PurchaseManager;

import app.ui.resources.Checkable;
import app.ui.resources.Feature;

import android.view.View;
import android.view.ViewGroup;

import billing.PurchaseStatusUpdater;

import com.zenrolio.foundation.android.StartGuardActivity;
import com.zenrolio.foundation.applicationmanagement.market.Product;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public abstract class BillingActivity extends StartGuardActivity implements Checkable {
    public BillingActivity() {
    }

    public BillingActivity(int layoutId) {
        super(layoutId);
    }

    /**
     * The order matters: the billing subscription is registered before setupAds runs. This runs on
     * every setContentView call, so setting content twice subscribes twice and sets up ads twice.
     */
    public void initialize() {
        subscribeToBilling();
        setupAds();
    }

    /**
     * Returns the static AdLayoutRes.containerId at call time, so it follows any reassignment of
     * that field.
     */
    public int getAdContainerId() {
        return AdLayoutRes.containerId;

    }

    @Override
    public boolean isReady() {
        // Readiness is delegated entirely to Feature.accepts, with this activity as the argument.
        return Feature.accepts(this);
    }

    public void onBillingError(PurchaseError errorType) {
        Intrinsics.checkNotNullParameter(errorType, "errorType");
    }

    public void onProductDetailsReceived(List skus) {
        Intrinsics.checkNotNullParameter(skus, "skus");
    }

    public void onProductExpired(Product product) {
        Intrinsics.checkNotNullParameter(product, "product");
    }

    public void onProductPurchased(Product product) {
        Intrinsics.checkNotNullParameter(product, "product");
        // Purchase and restore both end here, so a subclass handles either one in a single place.
        onPurchaseUpdated();
    }

    public void onProductRestored(Product product) {
        Intrinsics.checkNotNullParameter(product, "product");
        onPurchaseUpdated();
    }

    public abstract void onPurchaseUpdated();

    public abstract void setupAds();

    @Override
    public void setContentView(int n) {
        // The superclass installs the content first, so the view exists before initialize runs.
        super.setContentView(n);
        initialize();
    }

    public void subscribeToBilling() {
        // Registers this activity with the PurchaseManager singleton. Each callback null-checks
        // its argument and forwards it to the matching hook on the enclosing activity.
        PurchaseManager.companion.getInstance().addStatusUpdater(this, new PurchaseStatusUpdater() {
            @Override
            public void onProductDetailsLoaded(List<ProductPriceInfo> skus) {
                Intrinsics.checkNotNullParameter(skus, "skus");
                BillingActivity.this.onProductDetailsReceived(skus);
            }

            @Override
            public void onError(PurchaseError errorType) {
                Intrinsics.checkNotNullParameter(errorType, "errorType");
                BillingActivity.this.onBillingError(errorType);
            }

            @Override
            public void onPurchaseRevoked(Product product) {
                Intrinsics.checkNotNullParameter(product, "product");
                BillingActivity.this.onProductExpired(product);
            }

            @Override
            public void onPurchased(Product product) {
                Intrinsics.checkNotNullParameter(product, "product");
                BillingActivity.this.onProductPurchased(product);
            }

            @Override
            public void onPurchaseRestored(Product product) {
                Intrinsics.checkNotNullParameter(product, "product");
                BillingActivity.this.onProductRestored(product);
            }
        });
    }

    public abstract boolean shouldShowAds();

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        initialize();
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams layoutParams) {
        super.setContentView(view, layoutParams);
        initialize();
    }
}
