/*
 * Serves the same one-entry remote_config.properties file as the plain fetch test, this time
 * through RemoteConfigFetcher.fetchIfNeeded with callbacks. The test checks that the success
 * action already sees the served SKU on the product, that the complete action also runs, and that
 * the attempt mark is set. Each callback writes to an atomic holder that the test thread polls.
 */
package app.remoteconfig;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import androidx.lifecycle.Lifecycle;

import app.purchase.InAppProducts;
import app.purchase.InAppPurchaseSkuFetcher;

import com.zenrolio.foundation.android.debug.DebugMenuActivity;
import com.zenrolio.foundation.applicationmanagement.market.Product;

import fetch.impl.DefaultFetchClient;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import kotlin.time.DurationKt;
import kotlin.time.DurationUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

import rensazo.eggtimer.testing.Host;

@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
public class RemoteConfigSuccessTest {
    @Test
    public void theSuccessActionSeesTheFetchedSkusAndTheCompleteActionFollows() throws Exception {
        File settings = new File(RuntimeEnvironment.getApplication().getFilesDir(), "remote_config.properties");
        Files.write(settings.toPath(), "remove_ads=remove_ads_2024\n".getBytes());
        Product.Purchase removeAds = new Product.Purchase("remove_ads");
        new InAppProducts(removeAds, Collections.emptyList());
        Activity activity = Host.start(DebugMenuActivity.class);
        // The success action stores the SKU it reads at the moment it runs, so the assertion below
        // checks what was visible to that action, not the final state.
        AtomicReference<String> skuSeen = new AtomicReference<>();
        AtomicBoolean completed = new AtomicBoolean();
        RemoteConfig config = InAppPurchaseSkuFetcher.POPULATE_LOCAL_PURCHASE_SKUS;

        // This uses the same durations as the failure test. The first callback slot is the
        // complete action and the second is the success action; the last three slots are null.
        Host.onMain(() -> RemoteConfigFetcher.instance.fetchIfNeeded(activity, new DefaultFetchClient(), config,
                DurationKt.toDuration(1, DurationUnit.HOURS), DurationKt.toDuration(4, DurationUnit.SECONDS),
                () -> completed.set(true), () -> skuSeen.set(removeAds.getSku()), null, null, null,
                Lifecycle.State.INITIALIZED));

        // The success action's SKU is waited for first; its value must already be the served one,
        // remove_ads_2024, and not the local remove_ads.
        Host.waitFor("the success action", () -> skuSeen.get() != null);
        assertEquals("remove_ads_2024", skuSeen.get());
        Host.waitFor("the complete action", completed::get);
        // The attempt mark is set after a successful fetch as well as after a failed one.
        assertTrue(config.getStore().getBoolean("fetch_attempted"));
    }
}
