/*
 * Drives FeedbackActivity through its stages. choose clicks the matching option row and the
 * button, and settle then advances the main looper by a second so the next stage is in place. The
 * first test takes the issue option and the boiling-time topic to the message field, then checks
 * the SENDTO email intent and the toInitials helper. The second test recreates the activity after
 * the comment has been typed and checks that the stage, topic and comment survive into the same
 * email. Host.endProcess runs after each test.
 */
package com.zenrolio.foundation.android.userinteraction.feedback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenrolio.foundation.android.ApplicationDelegateBase;
import com.zenrolio.foundation.android.userinteraction.R;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.LooperMode;

import rensazo.eggtimer.testing.Host;

@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
public class FeedbackActivityTest {
    @After
    public void endProcess() {
        Host.endProcess();
    }

    private static void settle() {
        // Advances the paused main looper's clock by one second and runs every task that falls due
        // within it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
    }

    /** Picks the option with the given text on the stage shown, then presses the button. */
    private static void choose(FeedbackActivity activity, int option) {
        // All view lookups and clicks run on the main thread, and the looper is settled afterwards
        // outside that block.
        Host.onMain(() -> {
            RecyclerView list = activity.findViewById(R.id.recyclerView);
            String text = activity.getString(option);
            // Only rows currently attached are children of the RecyclerView, so an option scrolled
            // out of view is not found. Every row whose text matches is clicked, and the button is
            // pressed even when no row matched.
            for (int i = 0; i < list.getChildCount(); i++) {
                View row = list.getChildAt(i);
                if (((TextView) row).getText().toString().equals(text)) {
                    row.performClick();
                }
            }
            activity.findViewById(R.id.button).performClick();
        });
        settle();
    }

    @Test
    public void walksToAStageAndSendsTheCommentByEmail() {
        ApplicationDelegateBase app = ApplicationDelegateBase.getInstance();
        FeedbackConfig config = ((FeedbackConfigProvider) app).getConfig();
        // The config goes in under the KEY_CONFIG extra; the rating screen uses the same key when
        // it hands over a FeedbackConfig.
        Intent intent = new Intent(app, FeedbackActivity.class).putExtra("KEY_CONFIG", config);
        AtomicReference<FeedbackActivity> screen = new AtomicReference<>();
        // The activity is built on the main thread, and the AtomicReference carries it out of the
        // lambda to the test thread.
        Host.onMain(() -> screen.set(Robolectric.buildActivity(FeedbackActivity.class, intent).setup().get()));
        FeedbackActivity activity = screen.get();
        settle();

        choose(activity, R.string.feedback_option_issue);
        choose(activity, rensazo.eggtimer.R.string.feedback_boiling_time);

        View button = activity.findViewById(R.id.button);
        EditText message = activity.findViewById(R.id.message);
        // The message field is shown only once both the option stage and the topic stage have been
        // passed.
        assertTrue(message.isShown());
        // With text made only of spaces the button stays disabled, so a blank comment cannot be
        // sent.
        Host.onMain(() -> message.setText("   "));
        assertFalse(button.isEnabled());

        // The real comment is typed and sent in one main-thread run; the recorded email intent is
        // then read without a settle.
        Host.onMain(() -> {
            message.setText("The eggs come out raw");
            button.performClick();
        });

        Intent email = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, email.getAction());
        String uri = email.getData().toString();
        // The URI starts with mailto:, then the address from the app's email string resource, then
        // a ? that opens the query.
        assertTrue(uri, uri.startsWith("mailto:" + app.getString(rensazo.eggtimer.R.string.email) + "?"));
        // Uri.encode is applied to the expected pieces because the subject, the bracketed tag and
        // the comment appear percent-encoded in the query.
        assertTrue(uri, uri.contains("subject=" + Uri.encode("Egg Timer-1.0")));
        assertTrue(uri, uri.contains(Uri.encode("[F][TBTA]")));
        assertTrue(uri, uri.contains(Uri.encode("The eggs come out raw")));
        // Sending the email also finishes the feedback screen.
        assertTrue(activity.isFinishing());
        // Topic initials: outer whitespace and empty names give no empty word.
        assertEquals("BT", StringFormatter.toInitials(" boiling time"));
        assertEquals("", StringFormatter.toInitials(""));
    }

    @Test
    public void aRecreatedScreenKeepsTheStageTheTopicAndTheComment() {
        ApplicationDelegateBase app = ApplicationDelegateBase.getInstance();
        Intent intent = new Intent(app, FeedbackActivity.class).putExtra("KEY_CONFIG", ((FeedbackConfigProvider) app).getConfig());
        AtomicReference<ActivityController<FeedbackActivity>> controller = new AtomicReference<>();
        // The controller is kept instead of the activity because recreate replaces the instance;
        // controller.get() afterwards returns the new one.
        Host.onMain(() -> controller.set(Robolectric.buildActivity(FeedbackActivity.class, intent).setup()));
        settle();
        choose(controller.get().get(), R.string.feedback_option_issue);
        choose(controller.get().get(), rensazo.eggtimer.R.string.feedback_boiling_time);
        Host.onMain(() -> ((EditText) controller.get().get().findViewById(R.id.message)).setText("The eggs come out raw"));

        // Recreating passes the old instance's saved state to a new FeedbackActivity, and settle
        // lets the new instance restore its stage before it is read.
        Host.onMain(() -> controller.get().recreate());
        settle();

        FeedbackActivity activity = controller.get().get();
        EditText message = activity.findViewById(R.id.message);
        assertTrue(message.isShown());
        assertEquals("The eggs come out raw", message.getText().toString());
        // The email built from the restored state carries the same tag and comment as in the first
        // test.
        Host.onMain(() -> activity.findViewById(R.id.button).performClick());
        String uri = shadowOf(activity).getNextStartedActivity().getData().toString();
        assertTrue(uri, uri.contains(Uri.encode("[F][TBTA]")));
        assertTrue(uri, uri.contains(Uri.encode("The eggs come out raw")));
    }
}
