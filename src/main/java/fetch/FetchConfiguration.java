/*
 * Immutable bundle of what a FetchClient subclass needs for one fetch: the cache expiry, the
 * defaults map and four listeners. FetchClient fills it with its own wrapper lambdas, never with
 * the caller's listeners directly. Because of that, the not-null checks hold even when the caller
 * left listeners unset.
 */
package fetch;

import listener.OnCompleteListener;
import listener.OnFailureListener;
import listener.OnSuccessListener;
import listener.OnTimeoutListener;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.Map;

public final class FetchConfiguration {
    /**
     * Holds the cache expiry passed to FetchClient.fetch; the request timeout is handled by
     * FetchClient and is not stored here.
     */
    public final long cacheExpiration;
    public final Map defaults;
    public final OnSuccessListener successListener;
    public final OnCompleteListener completeListener;
    public final OnFailureListener failureListener;
    public final OnTimeoutListener timeoutListener;

    /**
     * The marker argument is unused; this overload only forwards to the main constructor.
     */
    public FetchConfiguration(long cacheExpiration, Map defaults, OnSuccessListener onSuccessListener, OnCompleteListener onCompleteListener, OnFailureListener onFailureListener, OnTimeoutListener onTimeoutListener, DefaultConstructorMarker defaultConstructorMarker) {
        this(cacheExpiration, defaults, onSuccessListener, onCompleteListener, onFailureListener, onTimeoutListener);
    }

    public FetchConfiguration(long cacheExpiration, Map defaults, OnSuccessListener onSuccessListener, OnCompleteListener onCompleteListener, OnFailureListener onFailureListener, OnTimeoutListener onTimeoutListener) {
        // Every argument but the cache expiry is checked for null and rejected before any field is set.
        Intrinsics.checkNotNullParameter(defaults, "defaults");
        Intrinsics.checkNotNullParameter(onSuccessListener, "onSuccessListener");
        Intrinsics.checkNotNullParameter(onCompleteListener, "onCompleteListener");
        Intrinsics.checkNotNullParameter(onFailureListener, "onFailureListener");
        Intrinsics.checkNotNullParameter(onTimeoutListener, "onTimeoutListener");
        this.cacheExpiration = cacheExpiration;
        // The map reference is stored, not copied, so later changes the caller makes to it are
        // visible through getDefaults.
        this.defaults = defaults;
        this.successListener = onSuccessListener;
        this.completeListener = onCompleteListener;
        this.failureListener = onFailureListener;
        this.timeoutListener = onTimeoutListener;
    }

    public final long getCacheExpiration() {
        return this.cacheExpiration;
    }

    public final Map getDefaults() {
        return this.defaults;
    }

    public final OnCompleteListener getCompleteListener() {
        return this.completeListener;
    }

    public final OnFailureListener getFailureListener() {
        return this.failureListener;
    }

    public final OnSuccessListener getSuccessListener() {
        return this.successListener;
    }

    public final OnTimeoutListener getTimeoutListener() {
        return this.timeoutListener;
    }
}
