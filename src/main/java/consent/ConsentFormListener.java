/*
 * Receives what obtainConsentForm produces: a FormItemList wrapping the loaded form, or a load
 * failure.
 */
package consent;

public interface ConsentFormListener {
    void onFormReady(FormItemList formItemList);

    void onFormFailed();
}
