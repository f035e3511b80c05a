/*
 * Declares a single accessor returning a PromotionHandler.
 */
package com.zenrolio.foundation.android.intent;

public interface PromotionProvider {

    PromotionHandler getPromotion();
}
