/*
 * Resumes an m_2 continuation with the result wrapped by s_2.b. The resume is skipped when e()
 * returns true, and any Exception from resumeWith is discarded, so the billing callback that calls
 * this never sees it.
 */
package app.billing2;

import I5.s_2;

import r7.m_2;

public abstract class ContinuationResumer {
    public static final void resumeContinuation(m_2 continuation, Object result) {
        tryResumeContinuation(continuation, result);
    }

    public static final void tryResumeContinuation(m_2 continuation, Object result) {
        if (!continuation.e()) {
            try {
                continuation.resumeWith(s_2.b(result));
            } catch (Exception ignored) {
            }
        }
    }
}
