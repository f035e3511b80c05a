/*
 * Declares a final activity that inherits all behavior of StartGuardActivity unchanged.
 */
package com.zenrolio.foundation.android.debug;

import com.zenrolio.foundation.android.StartGuardActivity;

public final class DebugMenuActivity extends StartGuardActivity {
}
