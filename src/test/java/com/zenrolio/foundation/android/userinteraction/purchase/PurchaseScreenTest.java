/*
 * Opens PurchaseActivity through PurchaseContract without a config, waits each time for the price
 * to appear, and reads the outcome back through the contract's parseResult. The single test first
 * presses buy without purchasesSucceed set, then closes the screen and expects a false result and
 * no premium. It then sets purchasesSucceed and opens a second screen, whose buy press finishes it
 * with a true result and an owned subscription.
 */
package com.zenrolio.foundation.android.userinteraction.purchase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.BillingClient;
import com.zenrolio.foundation.android.userinteraction.R;

import app.premium.PremiumConfig;
import app.purchase.PurchaseManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowActivity;

import java.util.concurrent.atomic.AtomicReference;

import rensazo.eggtimer.testing.Host;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
public class PurchaseScreenTest {
    /**
     * One contract both builds the intent and parses the result, so open and result work from the
     * same contract object.
     */
    private final PurchaseActivity.PurchaseContract contract = new PurchaseActivity.PurchaseContract();

    private PurchaseActivity open() throws InterruptedException {
        // No config given: the application's provider supplies it.
        Intent intent = contract.createIntent(RuntimeEnvironment.getApplication(), null);
        AtomicReference<ActivityController<PurchaseActivity>> controller = new AtomicReference<>();
        // The activity is set up on the main thread; the controller is passed out through the
        // AtomicReference.
        Host.onMain(() -> controller.set(Robolectric.buildActivity(PurchaseActivity.class, intent).setup()));
        PurchaseActivity activity = controller.get().get();
        TextView price = activity.findViewById(R.id.price);
        // The price text fills in only after the product details arrive, so it is polled until it
        // is non-empty before the exact string is compared.
        Host.waitFor("the price", () -> price.getText().length() > 0);
        assertEquals("€2.99", price.getText().toString());
        return activity;
    }

    private boolean result(Activity activity) {
        ShadowActivity shadow = shadowOf(activity);
        // The result code and intent recorded by ShadowActivity are turned into the contract's
        // boolean outcome.
        return contract.parseResult(shadow.getResultCode(), shadow.getResultIntent());
    }

    @Test
    public void buyingWithTheStore() throws Exception {
        Host.installProcessLifecycle();

        PurchaseActivity unpaid = open();
        RecyclerView features = unpaid.findViewById(R.id.features);
        // The config gives no feature of its own: the screen's two remain.
        assertEquals(2, features.getAdapter().getItemCount());
        // The buy press is followed by a 300 ms pause, after which the screen must still be open
        // because the purchase did not go through.
        Host.onMain(() -> unpaid.findViewById(R.id.purchaseButton).performClick());
        Thread.sleep(300);
        assertFalse(unpaid.isFinishing());
        // The close button finishes the screen with a result that parses as false.
        Host.onMain(() -> unpaid.findViewById(R.id.closeButton).performClick());
        assertTrue(unpaid.isFinishing());
        assertFalse(result(unpaid));
        assertFalse(PremiumConfig.INSTANCE.isPremium());

        // The flag is set before the second screen opens, so its buy press completes the purchase.
        BillingClient.purchasesSucceed = true;
        PurchaseActivity paying = open();
        Host.onMain(() -> paying.findViewById(R.id.purchaseButton).performClick());
        // The screen finishing is what signals that the purchase ended.
        Host.waitFor("the purchase", paying::isFinishing);
        assertTrue(result(paying));
        // The purchase is checked through PurchaseManager as well as through the screen's result.
        assertTrue(PurchaseManager.getInstance().isPurchased(PremiumConfig.INSTANCE.getSubscriptionProduct()));
    }
}
