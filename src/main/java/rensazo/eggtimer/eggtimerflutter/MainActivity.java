package rensazo.eggtimer.eggtimerflutter;

import com.zenrolio.foundation.android.StartGuardActivity;

// Placeholder so the countdown notification has its target; the main-screen job replaces it.
public class MainActivity extends StartGuardActivity {
}
