/*
 * How a consent flow ended, as ConsentManager reports it to its listener.
 */
package consent;

public enum ConsentOutcome {
    ALREADY_REQUESTED,
    TIMEOUT,
    NOT_REQUIRED,
    FAILED_TO_LOAD,
    FAILED_TO_SHOW,
    CONSENT_GRANTED,
    CONSENT_DENIED,
    ALREADY_OBTAINED
}
