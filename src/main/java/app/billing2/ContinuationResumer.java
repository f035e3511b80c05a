/*
 * Resumes a continuation with the result. The resume is skipped when the continuation is already
 * completed, and any Exception from resumeWith is discarded, so the billing callback that calls
 * this never sees it.
 */
package app.billing2;

import kotlinx.coroutines.CancellableContinuation;

public abstract class ContinuationResumer {
    public static final void resumeContinuation(CancellableContinuation continuation, Object result) {
        tryResumeContinuation(continuation, result);
    }

    public static final void tryResumeContinuation(CancellableContinuation continuation, Object result) {
        if (!continuation.isCompleted()) {
            try {
                continuation.resumeWith(result);
            } catch (Exception ignored) {
            }
        }
    }
}
