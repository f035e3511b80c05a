/*
 * Declares a static hook that accepts a ConsentResultListener and returns without using it.
 */
package consent;

public abstract class ConsentListeners {
    public static void onFormDismissed(ConsentResultListener consentResultListener) {
    }
}
