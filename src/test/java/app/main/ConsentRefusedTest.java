/*
 * Checks that when consent is required and the form ends without it, the main screen starts
 * PurchaseActivity with the GDPR placement and shows no banner.
 */
package app.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;

import com.google.android.ump.UserMessagingPlatform;
import com.zenrolio.foundation.android.userinteraction.purchase.PurchaseActivity;
import com.zenrolio.foundation.android.userinteraction.purchase.PurchaseFlowConfig;

import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import rensazo.eggtimer.R;
import rensazo.eggtimer.eggtimerflutter.MainActivity;
import rensazo.eggtimer.testing.Host;

/**
 * The main looper runs on its own thread, so the polling below can wait while the consent flow
 * proceeds.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
public class ConsentRefusedTest {
    @Test
    public void refusedConsentOpensThePurchaseScreenForGdpr() throws Exception {
        UserMessagingPlatform.consentRequired = true;
        // With formGivesConsent false, the form closes without granting consent.
        UserMessagingPlatform.formGivesConsent = false;
        MainActivity activity = Host.start(MainActivity.class);

        AtomicReference<Intent> started = new AtomicReference<>();
        Host.waitFor("the purchase screen", () -> {
            // getNextStartedActivity consumes the intent it returns, so compareAndSet keeps the
            // first non-null intent and a later poll cannot replace it with null.
            started.compareAndSet(null, shadowOf(activity).getNextStartedActivity());
            return started.get() != null;
        });
        assertEquals(PurchaseActivity.class.getName(), started.get().getComponent().getClassName());
        // The purchase screen's configuration travels as a parcelable under KEY_CONFIG; the
        // placement GDPR marks the screen as opened after consent was refused.
        PurchaseFlowConfig config = started.get().getParcelableExtra("KEY_CONFIG");
        assertEquals("GDPR", config.getPlacement());
        ViewGroup ads = activity.findViewById(R.id.ad_container);
        // Either no banner container was added, or it holds no banner; both mean no ad is shown.
        assertTrue(ads.getChildCount() == 0 || ((ViewGroup) ads.getChildAt(0)).getChildCount() == 0);
    }
}
