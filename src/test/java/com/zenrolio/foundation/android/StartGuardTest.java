/*
 * Starts activities from the Application context and uses ShadowApplication's record of started
 * intents to check UnwantedStartActivityDetector. A VIEW intent for an outside web page is
 * dropped, an intent for the app's own DebugMenuActivity passes, and a fresh outside VIEW intent
 * passes once it has been given to allowIntent. Each getNextStartedActivity call consumes one
 * record, so the checks must stay in this order.
 */
package com.zenrolio.foundation.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;

import com.zenrolio.foundation.android.debug.DebugMenuActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowApplication;

@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
public class StartGuardTest {
    @Test
    public void foreignIntentIsDroppedAndAllowedOnesPass() {
        Application app = RuntimeEnvironment.getApplication();
        ShadowApplication shadow = Shadows.shadowOf(app);

        app.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://example.com")).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        // A null record means the start never reached the framework.
        assertNull(shadow.getNextStartedActivity());

        Intent own = new Intent(app, DebugMenuActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        app.startActivity(own);
        assertEquals(own.getComponent(), shadow.getNextStartedActivity().getComponent());

        // This is a new Intent with the same action, data and flags as the dropped one. The very
        // object passed to allowIntent is the one started.
        Intent allowed = new Intent(Intent.ACTION_VIEW, Uri.parse("https://example.com")).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        UnwantedStartActivityDetector.getInstance().allowIntent(allowed);
        app.startActivity(allowed);
        // The data is compared instead of the component because this intent names no component.
        assertEquals(allowed.getData(), shadow.getNextStartedActivity().getData());
    }
}
