/*
 * Runs one configuration fetch per fetch call and routes its outcome back to the caller's
 * listeners. fetch wraps each listener in a lambda that clears pending main-handler work and
 * re-posts the call onto callbackExecutor, then packs these lambdas into a FetchConfiguration. It
 * may schedule a timeout on the main thread, then runs the subclass's applyFetch on executor.
 * Subclasses report through the configuration's listeners, and a null caller listener is skipped
 * at delivery time. The timedOut flag is shared by all fetches on this instance.
 */
package fetch;

import listener.OnCompleteListener;
import listener.OnFailureListener;
import listener.OnSuccessListener;
import listener.OnTimeoutListener;

import kotlin.jvm.internal.Intrinsics;

import android.os.Handler;
import android.os.Looper;

import java.util.Map;
import java.util.concurrent.Executor;

import duration.Duration;

public abstract class FetchClient {

    /**
     * Timeout runnables are posted here, and each success, complete or failure report clears every
     * pending callback on it, which cancels a timeout that has not fired yet.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * The timeout runnable is the only code here that writes it, and it always writes true;
     * nothing here resets it to false.
     */
    public boolean timedOut;

    public final void fetch(
            long cacheExpiration,
            long requestTimeout,
            Map defaults,
            final Executor executor,
            final Executor callbackExecutor,
            final OnSuccessListener successListener,
            final OnCompleteListener completeListener,
            final OnFailureListener failureListener,
            final OnTimeoutListener timeoutListener
    ) {
        Intrinsics.checkNotNullParameter(defaults, "defaults");
        Intrinsics.checkNotNullParameter(executor, "executor");
        // A null defaults map or executor is rejected; the listeners may be null.
        Intrinsics.checkNotNullParameter(callbackExecutor, "callbackExecutor");

        // The wrapper lambdas make every report, whichever thread applyFetch uses, reach the
        // caller on callbackExecutor; the trailing null fills the unused marker parameter.
        final FetchConfiguration configuration = new FetchConfiguration(
            cacheExpiration,
            defaults,
            result -> handleSuccess(this, callbackExecutor, successListener, result),
            () -> handleComplete(this, callbackExecutor, completeListener),
            exception -> handleFailure(this, callbackExecutor, failureListener, exception),
            () -> handleTimeout(callbackExecutor, timeoutListener),
            null
        );

        // The timeout is scheduled only when requestTimeout is above zero; otherwise the fetch
        // runs with no timeout.
        if (Duration.compare(requestTimeout, Duration.INSTANCE.getZERO()) > 0) {
            // Marks the fetch as timed out and notifies the listeners once the request timeout elapses.
            mainHandler.postDelayed(new Runnable() {
                @Override
                public final void run() {
                    // The flag is set before either listener is called, so isTimedOut already
                    // reads true when the timeout and complete callbacks run.
                    setTimedOut(FetchClient.this, true);
                    // These are the wrapper lambdas, so the timeout callback and then the complete
                    // callback are each re-posted through callbackExecutor, and the complete
                    // wrapper also clears the main handler.
                    configuration.getTimeoutListener().onTimeout();
                    configuration.getCompleteListener().onComplete();
                }
            }, Duration.toDelayMillis(requestTimeout));
        }

        // The fetch runs through executor; with the builder's single-thread executor the caller
        // returns before it finishes.
        executor.execute(() -> runFetch(this, configuration));
    }

    public final boolean isTimedOut() {
        return timedOut;
    }

    public abstract void applyFetch(FetchConfiguration configuration);

    public static final void setTimedOut(FetchClient fetchClient, boolean timedOut) {
        fetchClient.timedOut = timedOut;
    }

    public static final void handleSuccess(FetchClient fetchClient, Executor callbackExecutor, OnSuccessListener successListener, ResultMapper result) {
        Intrinsics.checkNotNullParameter(fetchClient, "this$0");
        Intrinsics.checkNotNullParameter(callbackExecutor, "$callbackExecutor");
        Intrinsics.checkNotNullParameter(result, "result");
        // Clearing the handler before posting cancels a still-pending timeout, so it cannot fire
        // after the success is reported.
        fetchClient.mainHandler.removeCallbacksAndMessages(null);
        callbackExecutor.execute(() -> deliverSuccess(successListener, result));
    }

    public static final void deliverSuccess(OnSuccessListener successListener, ResultMapper result) {
        Intrinsics.checkNotNullParameter(result, "$result");
        // Runs on callbackExecutor; an unset listener means the result is dropped without notice.
        if (successListener != null) {
            successListener.onSuccess(result);
        }
    }

    public static final void handleComplete(FetchClient fetchClient, Executor callbackExecutor, OnCompleteListener completeListener) {
        Intrinsics.checkNotNullParameter(fetchClient, "this$0");
        Intrinsics.checkNotNullParameter(callbackExecutor, "$callbackExecutor");
        fetchClient.mainHandler.removeCallbacksAndMessages(null);
        callbackExecutor.execute(() -> deliverComplete(completeListener));
    }

    public static final void deliverComplete(OnCompleteListener completeListener) {
        if (completeListener != null) {
            completeListener.onComplete();
        }
    }

    public static final void handleFailure(FetchClient fetchClient, Executor callbackExecutor, OnFailureListener failureListener, Throwable exception) {
        Intrinsics.checkNotNullParameter(fetchClient, "this$0");
        Intrinsics.checkNotNullParameter(callbackExecutor, "$callbackExecutor");
        Intrinsics.checkNotNullParameter(exception, "exception");
        fetchClient.mainHandler.removeCallbacksAndMessages(null);
        callbackExecutor.execute(() -> deliverFailure(failureListener, exception));
    }

    public static final void deliverFailure(OnFailureListener failureListener, Throwable exception) {
        Intrinsics.checkNotNullParameter(exception, "$exception");
        if (failureListener != null) {
            failureListener.onFailure(exception);
        }
    }

    /**
     * Unlike the other handlers, this one does not clear the main handler, so a subclass that
     * reports a timeout itself leaves any scheduled timeout runnable in place.
     */
    public static final void handleTimeout(Executor callbackExecutor, OnTimeoutListener timeoutListener) {
        Intrinsics.checkNotNullParameter(callbackExecutor, "$callbackExecutor");
        callbackExecutor.execute(() -> deliverTimeout(timeoutListener));
    }

    public static final void deliverTimeout(OnTimeoutListener timeoutListener) {
        if (timeoutListener != null) {
            timeoutListener.onTimeout();
        }
    }

    public static final void runFetch(FetchClient fetchClient, FetchConfiguration fetchConfiguration) {
        Intrinsics.checkNotNullParameter(fetchClient, "this$0");
        Intrinsics.checkNotNullParameter(fetchConfiguration, "$configuration");
        // Exceptions thrown by applyFetch are not caught here, so they reach executor and not the
        // failure listener.
        fetchClient.applyFetch(fetchConfiguration);
    }
}
