package com.zenrolio.foundation.android.analytics;

/**
 * Reported after the last log lines of a session that ended without its last activity stopping.
 */
public class TerminatedSessionDetectedException extends Exception {
    public TerminatedSessionDetectedException() {
        super("The previous session was terminated");
    }
}
