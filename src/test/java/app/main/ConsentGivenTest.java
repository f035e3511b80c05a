/*
 * Checks that when consent is required and the form grants it, the main screen goes on to show a
 * banner with a color background and starts no other activity. The static UserMessagingPlatform
 * flags, set before launch, choose whether consent is asked and what the form returns.
 */
package app.main;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.ump.UserMessagingPlatform;
import com.zenrolio.foundation.android.advertising.banner.BannerAdContainer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import rensazo.eggtimer.R;
import rensazo.eggtimer.eggtimerflutter.MainActivity;
import rensazo.eggtimer.testing.Host;

/**
 * In INSTRUMENTATION_TEST mode the main looper runs on its own thread, so the test thread can wait
 * for the asynchronous consent and ad steps.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
public class ConsentGivenTest {
    @Test
    public void givenConsentShowsThePlaceholderBanner() throws Exception {
        // Set before Host.start so that the consent flow starting with the activity sees them.
        UserMessagingPlatform.consentRequired = true;
        UserMessagingPlatform.formGivesConsent = true;
        MainActivity activity = Host.start(MainActivity.class);

        ViewGroup ads = activity.findViewById(R.id.ad_container);
        // Waits for exactly one container holding exactly one child; the ad arrives only after
        // consent, so an immediate check would fail.
        Host.waitFor("the banner", () -> ads.getChildCount() == 1 && ((ViewGroup) ads.getChildAt(0)).getChildCount() == 1);
        BannerAdContainer container = (BannerAdContainer) ads.getChildAt(0);
        View banner = container.getChildAt(0);
        // A ColorDrawable background is what marks the placeholder banner the test name refers to.
        assertTrue(banner.getBackground() instanceof ColorDrawable);
        assertTrue(ads.getVisibility() == View.VISIBLE);
        // No activity was started, so granting consent did not open the purchase screen.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
