/*
 * Fetch listener: called when a fetch ran past its request timeout.
 */
package listener;

public interface OnTimeoutListener {
    void onTimeout();
}
