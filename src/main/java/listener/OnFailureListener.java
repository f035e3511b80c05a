/*
 * Fetch listener: called when a fetch has failed.
 */
package listener;

public interface OnFailureListener {
    void onFailure(Throwable error);
}
