/*
 * Lets a type supply the PurchaseFlowConfig used for its purchase flow.
 */
package com.zenrolio.foundation.android.userinteraction.purchase;

public interface PurchaseFlowConfigProvider {

    PurchaseFlowConfig getPurchaseConfig();
}
