/*
 * Receives what obtainConsentForm produces: a LoadedConsentForm wrapping the loaded form, or a load
 * failure.
 */
package consent;

public interface ConsentFormListener {
    void onFormReady(LoadedConsentForm loadedForm);

    void onFormFailed();
}
