/*
 * Shows RatingScreen from the application's RatingConfig through RatingContract's createIntent.
 * Each test taps a star and the button or the close control, advances the main looper, and reads
 * what ShadowActivity recorded. A rating at the store threshold opens the store intent with
 * RESULT_OK, and a rating one below it starts FeedbackActivity with that rating in its KEY_CONFIG
 * FeedbackConfig. Closing finishes the screen without OK. A config built without showAlways makes
 * RatingScreen.startActivity return false and start nothing. Host.endProcess runs after each test.
 */
package com.zenrolio.foundation.android.userinteraction.rating;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.os.Looper;

import com.zenrolio.foundation.android.ApplicationDelegateBase;
import com.zenrolio.foundation.android.debug.DebugMenuActivity;
import com.zenrolio.foundation.android.userinteraction.R;
import com.zenrolio.foundation.android.userinteraction.feedback.FeedbackActivity;
import com.zenrolio.foundation.android.userinteraction.feedback.FeedbackConfig;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowActivity;

import rensazo.eggtimer.testing.Host;

@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
public class RatingScreenTest {
    @After
    public void endProcess() {
        Host.endProcess();
    }

    private static RatingConfig appConfig() {
        // The application delegate must implement RatingConfigProvider; otherwise this cast throws
        // ClassCastException.
        return ((RatingConfigProvider) ApplicationDelegateBase.getInstance()).getRatingConfig();
    }

    private static RatingScreen show(RatingConfig config) {
        // createIntent is reached through RatingContract's Companion object because it is not
        // called on an instance.
        Intent intent = RatingScreen.RatingContract.Companion.createIntent(ApplicationDelegateBase.getInstance(), config);
        AtomicReference<RatingScreen> screen = new AtomicReference<>();
        Host.onMain(() -> screen.set(Robolectric.buildActivity(RatingScreen.class, intent).setup().get()));
        return screen.get();
    }

    private static void click(Activity activity, int id) {
        Host.onMain(() -> activity.findViewById(id).performClick());
    }

    private static void runFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void ratingAtTheStoreThresholdOpensTheStoreAndReturnsOk() {
        RatingConfig config = appConfig();
        // Registers an activity that resolves the config's store intent, so the package manager
        // finds a target for it when the screen checks.
        ResolveInfo store = new ResolveInfo();
        store.activityInfo = new ActivityInfo();
        store.activityInfo.packageName = "com.android.vending";
        store.activityInfo.name = "Store";
        shadowOf(ApplicationDelegateBase.getInstance().getPackageManager()).addResolveInfoForIntent(config.getStoreIntent(), store);
        RatingScreen screen = show(config);

        // With a rating at the threshold, starId picks the matching star; for a threshold of 4,
        // for example, that is index 3, star4.
        click(screen, starId(config.getMinRatingToRedirectToStore()));
        click(screen, R.id.button);
        // Half a second of looper time lets the screen's posted work start the store intent and
        // finish before the results are read.
        runFor(500);

        ShadowActivity shadow = shadowOf(screen);
        assertEquals(config.getStoreIntent().getData(), shadow.getNextStartedActivity().getData());
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void ratingBelowTheThresholdHandsOnToFeedback() {
        RatingConfig config = appConfig();
        RatingScreen screen = show(config);

        // One below the threshold needs a threshold of at least 2, since starId(0) would index -1
        // and throw ArrayIndexOutOfBoundsException.
        click(screen, starId(config.getMinRatingToRedirectToStore() - 1));
        click(screen, R.id.button);
        runFor(1000);

        Intent started = shadowOf(screen).getNextStartedActivity();
        assertEquals(FeedbackActivity.class.getName(), started.getComponent().getClassName());
        // The FeedbackConfig travels as a Parcelable under KEY_CONFIG and carries the rating that
        // was tapped.
        FeedbackConfig feedback = started.getParcelableExtra("KEY_CONFIG");
        assertEquals(config.getMinRatingToRedirectToStore() - 1, feedback.getRating());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void closingReturnsNoOk() {
        RatingScreen screen = show(appConfig());

        click(screen, R.id.close);
        // Three seconds of looper time let any closing delay pass before the screen's state is
        // checked.
        runFor(3000);

        assertTrue(screen.isFinishing());
        // Any result code other than RESULT_OK passes, including one that was never set.
        assertNotEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
    }

    @Test
    public void configNotYetDueDoesNotShowTheScreen() {
        // Host.start gives a running activity from which RatingScreen.startActivity can launch.
        Activity host = Host.start(DebugMenuActivity.class);
        RatingConfig app = appConfig();
        // Same store intent, theme and address as the app's, without showAlways: the rules decide.
        RatingConfig notYet = new RatingConfig(app.getStoreIntent(), app.getStyleResId(), "support@example.com");

        AtomicReference<Boolean> shown = new AtomicReference<>();
        // startActivity reports whether it showed the screen; the AtomicReference carries that
        // answer out of the main-thread lambda.
        Host.onMain(() -> shown.set(RatingScreen.Companion.startActivity(host, notYet)));

        assertFalse(shown.get());
        assertNull(shadowOf(host).getNextStartedActivity());
    }

    private static int starId(int rating) {
        // Ratings 1 to 5 map to star1 through star5 through index rating - 1; any other rating
        // throws ArrayIndexOutOfBoundsException.
        return new int[]{R.id.star1, R.id.star2, R.id.star3, R.id.star4, R.id.star5}[rating - 1];
    }
}
