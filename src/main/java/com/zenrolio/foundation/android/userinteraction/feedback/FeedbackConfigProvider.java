/*
 * Supplies the FeedbackConfig that a caller asks for through getConfig.
 */
package com.zenrolio.foundation.android.userinteraction.feedback;

public interface FeedbackConfigProvider {
    FeedbackConfig getConfig();
}
