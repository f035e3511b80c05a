/*
 * Fetch listener: called when a fetch has finished, whatever its outcome.
 */
package listener;

public interface OnCompleteListener {
    void onComplete();
}
