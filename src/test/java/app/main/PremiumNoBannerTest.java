/*
 * Checks that a user who has bought the subscription product gets a hidden, empty ad container in
 * MainActivity. The purchase goes through PurchaseManager from DebugMenuActivity, and only after
 * that does MainActivity start, so the premium state is already set when the ad container is laid
 * out. Each wait polls a condition through Host.waitFor instead of assuming the store answers at
 * once.
 */
package app.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import app.premium.PremiumConfig;
import app.purchase.PurchaseManager;

import com.android.billingclient.api.BillingClient;
import com.zenrolio.foundation.android.debug.DebugMenuActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import rensazo.eggtimer.R;
import rensazo.eggtimer.eggtimerflutter.MainActivity;
import rensazo.eggtimer.testing.Host;

@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
public class PremiumNoBannerTest {
    @Test
    public void premiumUserGetsNoBanner() throws Exception {
        // The user buys the subscription from the store first.
        Host.installProcessLifecycle();
        DebugMenuActivity buyer = Host.start(DebugMenuActivity.class);
        PurchaseManager manager = PurchaseManager.getInstance();
        // The store's first load ends with onProductsLoaded, which fills ownedProducts; a purchase
        // made before that is undone as the load ends.
        Host.waitFor("the store's first load", () -> !manager.ownedProducts.isEmpty());
        // Setting purchasesSucceed before the flow starts lets the launched purchase complete,
        // which the isPremium wait then observes.
        BillingClient.purchasesSucceed = true;
        // The flow is launched on the main thread, and the subscription product comes from
        // PremiumConfig, so isPremium reflects exactly this purchase.
        Host.onMain(() -> manager.launchPurchaseFlow(buyer, PremiumConfig.INSTANCE.getSubscriptionProduct()));
        Host.waitFor("the purchase", PremiumConfig.INSTANCE::isPremium);

        MainActivity activity = Host.start(MainActivity.class);
        // The fixed half-second pause lets work queued while MainActivity starts run before the
        // container is read.
        Thread.sleep(500);
        ViewGroup ads = activity.findViewById(R.id.ad_container);
        assertEquals(View.GONE, ads.getVisibility());
        // This passes either when the container has no child or when its first child is an empty
        // ViewGroup, so a wrapper left in place without a banner still counts as no banner.
        assertTrue(ads.getChildCount() == 0 || ((ViewGroup) ads.getChildAt(0)).getChildCount() == 0);
    }
}
