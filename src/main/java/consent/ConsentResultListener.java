/*
 * Receives the privacy-options outcome: either an error, or whether purpose consent is now held.
 */
package consent;

public interface ConsentResultListener {
    void onError();

    void onResult(boolean granted);
}
