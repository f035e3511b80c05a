/*
 * Process-wide purchase coordinator: initialize builds the single instance from an
 * InAppPurchaseConfig, and getInstance returns it, throwing if called before initialization.
 * Construction immediately asks the client to load all products, with a PurchaseAdapter receiving
 * the results. Those callbacks update local storage, the owned-product set and the load-failure
 * flag, then fan out to the registered PurchaseStatusUpdaters. Updaters are added per lifecycle
 * owner and dropped when that owner is destroyed.
 */
package app.purchase;

import kotlin.Unit;

import kotlin.collections.CollectionsKt;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.lifecycle.LifecycleOwner;

import app.products.ProductPriceInfo;
import app.products.PurchaseError;

import billing.PurchaseStatusUpdater;
import billing.PurchaseStorage;

import com.zenrolio.android.ktx.lifecycle.LifecycleExt;
import com.zenrolio.foundation.applicationmanagement.market.Product;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import core.common.app.di.ServiceLocator;

public final class PurchaseManager {

    public final InAppProducts products;
    public final PurchaseStorage storage;
    /**
     * Rebuilt from scratch on every updateProductStates pass. If an error arrives while the set is
     * empty, the load is marked as failed.
     */
    public final Set<Product> ownedProducts;
    public final SubscriptionCancelStorage paidStatusStorage;
    public final PurchaseClient purchaseClient;
    public final InHouseConfiguration inHouseConfiguration;

    /**
     * Set by an error while ownedProducts is empty and cleared by every successful load.
     * addStatusUpdater uses it to decide whether a new updater gets an immediate FailedToConnect
     * error.
     */
    public boolean hasLoadFailed;
    public final List<PurchaseStatusUpdater> statusUpdaters;

    public final static PurchaseManager.ManagerCompanion companion = new ManagerCompanion(null);

    public static PurchaseManager instance;
    public static final void initialize(Context context, InAppPurchaseConfig config) {
        companion.initialize(context, config);
    }
    public static final PurchaseManager getInstance() {
        return companion.getInstance();
    }

    public PurchaseManager(Context context, PurchaseClient purchaseClient, PurchaseStorage storage, InAppProducts products, InHouseConfiguration inHouseConfiguration) {
        this.purchaseClient = purchaseClient;
        this.storage = storage;
        this.products = products;
        this.inHouseConfiguration = inHouseConfiguration;
        this.paidStatusStorage = new SubscriptionCancelStorage(context);
        this.ownedProducts = new LinkedHashSet<>();
        this.statusUpdaters = new ArrayList<>();

        // Product loading starts here, before initialize assigns the static instance, so callbacks
        // reach the manager through the adapter rather than through getInstance.
        this.purchaseClient.queryProducts(products.getAllProducts(), new PurchaseAdapter(this));
    }

    public boolean isPurchased(Product product) {
        Intrinsics.checkNotNullParameter(product, "product");
        return this.storage.isPurchased(product);
    }

    public final void addStatusUpdater(LifecycleOwner lifecycleOwner, PurchaseStatusUpdater statusUpdater) {
        Intrinsics.checkNotNullParameter(lifecycleOwner, "lifecycleOwner");
        Intrinsics.checkNotNullParameter(statusUpdater, "statusUpdater");
        this.statusUpdaters.add(statusUpdater);
        class RemoveUpdaterCallback extends Lambda implements Function1 {
            RemoveUpdaterCallback() {
                super(1);
            }
            public final void removeUpdater(LifecycleOwner it) {
                Intrinsics.checkNotNullParameter(it, "it");
                PurchaseManager.this.statusUpdaters.remove(statusUpdater);
            }

            @Override
            public Object invoke(Object o) {
                removeUpdater((LifecycleOwner) o);
                return Unit.INSTANCE;
            }
        }
        // The updater stays registered until the owner's lifecycle reaches destroy;
        // RemoveUpdaterCallback then takes it out of the list.
        LifecycleExt.doOnDestroy(lifecycleOwner.getLifecycle(), new RemoveUpdaterCallback());
        // notify with info about loaded details
        if (this.purchaseClient.isReady()) {
            // Only the new updater is notified, so existing updaters don't receive a duplicate
            // details list.
            notifyProductDetails(CollectionsKt.listOf(statusUpdater));
        } else if (this.hasLoadFailed) {
            // The earlier load already failed and no retry is started here, so the updater learns
            // this at once instead of waiting.
            statusUpdater.onError(PurchaseError.FailedToConnect);
        } else {
            // Neither ready nor failed: the updater will get details when onProductsLoaded runs
            // updateProductStates, or an error through the adapter.
            ServiceLocator.getInstance().getLogger().logActivity("Purchase client is not connected yet, waiting...");
        }
    }

    /**
     * Asks the client for details of every product in allProducts, drops products without details,
     * and hands the same list to each given updater. With two products and details for only one,
     * each updater receives a one-element list.
     */
    public final void notifyProductDetails(List<PurchaseStatusUpdater> list) {
        Iterable allProducts = this.products.getAllProducts();
        Collection destination = new ArrayList<>();
        Iterator iterator = allProducts.iterator();
        while (iterator.hasNext()) {
            ProductPriceInfo state = this.purchaseClient.queryProductDetails((Product) iterator.next());
            if (state != null) {
                destination.add(state);
            }
        }
        List details = CollectionsKt.toList(destination);
        for (PurchaseStatusUpdater updater : list) {
            updater.onProductDetailsLoaded(details);
        }
    }

    /**
     * Calls onPurchaseRestored on every updater. updateProductStates uses it after saving a
     * purchase that the client reports but storage lacked.
     */
    public final void notifyPurchaseRevoked(Product product) {
        for (PurchaseStatusUpdater statusUpdater : this.statusUpdaters) {
            statusUpdater.onPurchaseRestored(product);
        }
    }

    /**
     * Calls onPurchaseRevoked on every updater. updateProductStates uses it after clearing a
     * stored purchase that the client no longer reports.
     */
    public final void notifyProductPurchased(Product product) {
        for (PurchaseStatusUpdater statusUpdater : this.statusUpdaters) {
            statusUpdater.onPurchaseRevoked(product);
        }
    }

    /**
     * The adapter calls this after saving a successful purchase, so updaters that query storage
     * already see the product as purchased.
     */
    public final void notifyPurchased(Product product) {
        for (PurchaseStatusUpdater statusUpdater : this.statusUpdaters) {
            statusUpdater.onPurchased(product);
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Object data) {
        // The cast throws ClassCastException if data is not an Intent; a null data passes through
        // as null.
        this.purchaseClient.onActivityResult(requestCode, resultCode, (Intent) data);
    }

    public final InHouseConfiguration getInHouseConfiguration() {
        return this.inHouseConfiguration;
    }

    public void launchPurchaseFlow(Object activity, Product product) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(product, "product");
        this.purchaseClient.launchPurchaseFlow((Activity) activity, product);
    }
    private static final class PurchaseAdapter implements PurchaseListener {
        private final PurchaseManager purchaseManager;

        PurchaseAdapter(PurchaseManager purchaseManager) {
            this.purchaseManager = purchaseManager;
        }

        public void onPurchaseError(PurchaseError error) {
            Intrinsics.checkNotNullParameter(error, "error");
            // Nothing has been loaded yet, so the load counts as failed
            if (this.purchaseManager.ownedProducts.isEmpty()) {
                this.purchaseManager.hasLoadFailed = true;
            }
            for (PurchaseStatusUpdater statusUpdater : this.purchaseManager.statusUpdaters) {
                statusUpdater.onError(error);
            }
        }
        public void onPurchaseSuccess(Product product) {
            Intrinsics.checkNotNullParameter(product, "product");
            // Saving before notifying means updaters that call isPurchased inside onPurchased
            // already get true.
            this.purchaseManager.storage.savePurchase(product);
            this.purchaseManager.notifyPurchased(product);
        }
        public void onProductsLoaded(List<Product> products, List purchases) {
            Intrinsics.checkNotNullParameter(products, "productsList");
            Intrinsics.checkNotNullParameter(purchases, "purchases");
            // Clearing the flag first lets a successful load after an earlier failure return
            // addStatusUpdater to its waiting or ready branches.
            this.purchaseManager.hasLoadFailed = false;
            this.purchaseManager.updateProductStates(products, purchases);
        }
    }
    public static final class ManagerCompanion {

        public ManagerCompanion() {
        }
        public ManagerCompanion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        public final PurchaseManager getInstance() {
            PurchaseManager instance = PurchaseManager.instance;
            if (instance == null) {
                throw new IllegalArgumentException("Required value was null.".toString());
            }
            return instance;
        }

        public final void initialize(Context context, InAppPurchaseConfig config) {
            Intrinsics.checkNotNullParameter(context, "context");
            Intrinsics.checkNotNullParameter(config, "config");
            if (PurchaseManager.instance != null) {
                throw new IllegalStateException("Already initialized".toString());
            }
            PurchaseManager.instance = new PurchaseManager(context,
                    config.getClient(),
                    config.getStorage(),
                    config.getProducts(),
                    config.getInHouseConfiguration());
        }
    }
    /**
     * Reconciles each known product against the client's results; purchases is matched by SKU and
     * purchased by product. A stored product whose SKU is missing from purchases is cleared,
     * reported and added to ownedProducts. A reported SKU that storage lacks is saved and
     * reported. A product found in purchased joins ownedProducts, and anything else is logged. For
     * example, a stored subscription with purchases empty is marked canceled, cleared and ends up
     * in ownedProducts.
     */
    public final void updateProductStates(List<Product> purchased, List purchases) {
        this.ownedProducts.clear();
        for (Product product : this.products.getAllProducts()) {
            // Stored as purchased, but no longer among the client's purchases
            if (isPurchased(product) && !purchases.contains(product.getSku())) {
                // The test SKU keeps its stored purchase even when the client doesn't report it,
                // and it is neither reported nor added to ownedProducts.
                if (Intrinsics.areEqual("android.test.purchased", product.getSku())) {
                    continue;
                }
                if (product instanceof Product.Subscription) {
                    // Records the cancellation in SharedPreferences before the stored purchase is
                    // cleared.
                    this.paidStatusStorage.markSubCanceled();
                }
                this.storage.clearPurchase(product);
                notifyProductPurchased(product);
                this.ownedProducts.add(product);
                continue;
            }
            if (purchases.contains(product.getSku())) {
                if (!isPurchased(product)) {
                    this.storage.savePurchase(product);
                    notifyPurchaseRevoked(product);
                }
                // A product the client reports is never added to ownedProducts, whether or not it
                // was already stored.
                continue;
            }
            if (purchased.contains(product)) {
                this.ownedProducts.add(product);
                continue;
            }
            ServiceLocator.getInstance().getLogger().logActivity("Found unknown sku: " + product.getSku() + " ");
        }
        // Every pass ends with a details notification to all updaters, even if no product state
        // changed.
        notifyProductDetails(this.statusUpdaters);
    }
}
