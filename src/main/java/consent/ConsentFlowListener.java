/*
 * Receives the outcome of ConsentManager's consent flow.
 */
package consent;

public interface ConsentFlowListener {
    void onOutcome(ConsentOutcome outcome);
}
