/*
 * The remote config of the purchase SKUs. Its keys are the local SKUs of the products given to
 * InAppProducts; a remote value, once published, is the SKU that product uses instead
 * (Product.getSku asks getSku). Without a value, or with an empty one, the local SKU stays.
 */
package app.purchase;

import app.configvalues.RemoteConfigValues;
import app.remoteconfig.RemoteConfig;
import app.remoteconfig.RemoteConfigFetcher;
import app.remoteconfig.Segmentation;

import java.util.Collections;
import java.util.List;

public final class InAppPurchaseSkuFetcher extends RemoteConfig {
    public static final InAppPurchaseSkuFetcher POPULATE_LOCAL_PURCHASE_SKUS = new InAppPurchaseSkuFetcher();

    public static String getSku(String localSku) {
        String sku = RemoteConfigValues.INSTANCE.get(POPULATE_LOCAL_PURCHASE_SKUS.getName()).get(localSku);
        return sku == null || sku.isEmpty() ? localSku : sku;
    }

    @Override
    public List getKeys() {
        List<String> keys = RemoteConfigFetcher.keysByConfig.get(this);
        return keys != null ? keys : Collections.emptyList();
    }

    @Override
    public String getName() {
        return "InAppPurchaseSkus";
    }

    @Override
    public Segmentation getSegmentation() {
        return new Segmentation.AllSegmented(false);
    }
}
