/*
 * Declares an abstract MarketNameProvider base whose static logDebug and logError discard their
 * messages.
 */
package com.zenrolio.foundation.android.intent;

import app.tracking.market.MarketNameProvider;

public abstract class StoreBase implements MarketNameProvider {

    public static void logDebug(String message) {
    }

    public static void logError(String message) {
    }
}
