/*
 * Writes a remote_config.properties file that serves one SKU, then fetches it through
 * RemoteConfigFetcher.Builder with the purchase-SKU config. The test checks that the served value
 * reaches both the config's store and the matching Product.Purchase, while a product the file does
 * not name keeps its local SKU.
 */
package app.remoteconfig;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import app.purchase.InAppProducts;
import app.purchase.InAppPurchaseSkuFetcher;

import com.zenrolio.foundation.android.debug.DebugMenuActivity;
import com.zenrolio.foundation.applicationmanagement.market.Product;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

import rensazo.eggtimer.testing.Host;

@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
public class RemoteConfigFetchTest {
    @Test
    public void servedSkusReachTheStoreAndTheProducts() throws Exception {
        File settings = new File(RuntimeEnvironment.getApplication().getFilesDir(), "remote_config.properties");
        // The file's single entry has the key remove_ads, which equals removeAds' local SKU, and
        // the value remove_ads_2024. No entry names premium.
        Files.write(settings.toPath(), "remove_ads=remove_ads_2024\n".getBytes());
        Product.Purchase removeAds = new Product.Purchase("remove_ads");
        Product.Purchase premium = new Product.Purchase("premium");
        new InAppProducts(removeAds, Collections.singletonList(premium));
        Activity activity = Host.start(DebugMenuActivity.class);

        // The fetch runs on the main thread and finishes asynchronously, so the product's SKU is
        // polled instead of being read straight after this call.
        Host.onMain(() -> new RemoteConfigFetcher.Builder(activity).fetch(InAppPurchaseSkuFetcher.POPULATE_LOCAL_PURCHASE_SKUS));

        Host.waitFor("the remote SKU", () -> removeAds.getSku().equals("remove_ads_2024"));
        // The served value is also stored under the remove_ads key in the same config's store.
        assertEquals("remove_ads_2024", InAppPurchaseSkuFetcher.POPULATE_LOCAL_PURCHASE_SKUS.getStore().getString("remove_ads"));
        // Not served: the local SKU stays.
        assertEquals("premium", premium.getSku());
    }
}
