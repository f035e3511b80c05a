/*
 * Declares an empty marker interface for promotion listeners.
 */
package com.zenrolio.foundation.android.intent;

public interface PromotionListener {
}
