/*
 * Checks that a RemoteConfigFetcher.fetchIfNeeded call fails with FileNotFoundException when no
 * remote_config.properties file has been written to the app's files directory. After the failure
 * the attempt is still marked in the config's store, and the product keeps its local SKU. The
 * failure action receives the Throwable through an AtomicReference, which the test thread polls.
 */
package app.remoteconfig;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import app.purchase.InAppProducts;
import app.purchase.InAppPurchaseSkuFetcher;

import androidx.lifecycle.Lifecycle;

import com.zenrolio.foundation.android.debug.DebugMenuActivity;
import com.zenrolio.foundation.applicationmanagement.market.Product;

import fetch.impl.DefaultFetchClient;

import java.io.FileNotFoundException;
import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;

import kotlin.time.DurationKt;
import kotlin.time.DurationUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import rensazo.eggtimer.testing.Host;

@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
public class RemoteConfigFetchFailureTest {
    @Test
    public void withoutSettingsTheFetchFailsAndTheLocalSkusStay() throws Exception {
        Product.Purchase removeAds = new Product.Purchase("remove_ads");
        // The InAppProducts instance is not kept; only the effect of constructing it with
        // removeAds matters here.
        new InAppProducts(removeAds, Collections.emptyList());
        Activity activity = Host.start(DebugMenuActivity.class);
        AtomicReference<Throwable> failure = new AtomicReference<>();
        RemoteConfig config = InAppPurchaseSkuFetcher.POPULATE_LOCAL_PURCHASE_SKUS;

        // The call passes a one-hour and a four-second duration. Of the five callback slots, only
        // the third is filled; it is the failure action and it stores the Throwable. The nulls
        // leave the other four unset.
        Host.onMain(() -> RemoteConfigFetcher.instance.fetchIfNeeded(activity, new DefaultFetchClient(), config,
                DurationKt.toDuration(1, DurationUnit.HOURS), DurationKt.toDuration(4, DurationUnit.SECONDS),
                null, null, failure::set, null, null, Lifecycle.State.INITIALIZED));

        Host.waitFor("the failure action", () -> failure.get() != null);
        assertTrue(failure.get() instanceof FileNotFoundException);
        // The attempt mark is waited for rather than asserted at once, so the test does not rely
        // on it being written before the failure action runs.
        Host.waitFor("the attempt mark", () -> config.getStore().getBoolean("fetch_attempted"));
        // A failed fetch stores no value under remove_ads, and the product below still carries its
        // local SKU.
        assertNull(config.getStore().getString("remove_ads"));
        assertEquals("remove_ads", removeAds.getSku());
    }
}
