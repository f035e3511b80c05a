/*
 * Static activity-result hook for a purchase client; its body performs no work.
 */
package app.purchase;

import android.content.Intent;

public abstract class ActivityResultHelper {
    public static void handleActivityResult(PurchaseClient purchaseClient, int requestCode, int resultCode, Intent data) {
    }
}
