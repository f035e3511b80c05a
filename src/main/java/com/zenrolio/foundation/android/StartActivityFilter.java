package com.zenrolio.foundation.android;

import android.content.Intent;

/**
 * Lets an intent through UnwantedStartActivityDetector when it returns true.
 */
public interface StartActivityFilter {
    boolean shouldAllow(Intent intent);
}
