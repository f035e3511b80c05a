/*
 * Hears how a consent form shown through LoadedConsentForm closed: accepted, or dismissed without
 * purpose consent (false).
 */
package consent;

public interface FormCallback {
    void onFormAccepted();

    void onFormDismissed(boolean accepted);
}
