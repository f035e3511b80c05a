/*
 * Collects the settings for one configuration fetch and hands them all to a FetchClient. Each
 * builder starts with its own single-thread executor for the fetch work, a main-thread executor
 * for callbacks, a one-hour fetch timeout, a four-second request timeout, empty defaults and no
 * listeners. The setters overwrite a field and return the same builder for chaining. fetch passes
 * on the current values, so it can be called again after further setter calls.
 */
package fetch;

import kotlin.collections.MapsKt;

import listener.OnCompleteListener;
import listener.OnFailureListener;
import listener.OnSuccessListener;
import listener.OnTimeoutListener;

import androidx.core.os.ExecutorCompat;

import kotlin.jvm.internal.Intrinsics;

import android.os.Handler;
import android.os.Looper;

import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import kotlin.time.DurationKt;
import kotlin.time.DurationUnit;

public final class ConfigFetchBuilder {
    public final FetchClient client;
    /**
     * Both hold kotlin.time Durations as raw longs (as DurationKt.toDuration gives them), not
     * milliseconds; requestTimeout is the fetch timeout.
     */
    public long cacheExpiration;
    public long requestTimeout;
    /**
     * No setter here changes the defaults or either executor, so fetch passes an empty map unless
     * the public field is assigned directly.
     */
    public Map defaults;
    public Executor executor;
    public Executor callbackExecutor;
    /**
     * Listeners start null; FetchClient's deliver methods skip a null listener, so any of them may
     * be left unset.
     */
    public OnSuccessListener successListener;
    public OnCompleteListener completeListener;
    public OnFailureListener failureListener;
    public OnTimeoutListener timeoutListener;

    public ConfigFetchBuilder(FetchClient client) {
        Intrinsics.checkNotNullParameter(client, "client");
        this.client = client;
        // A new single-thread executor per builder runs fetch work off the caller's thread, one
        // task at a time in submission order.
        ExecutorService newSingleThreadExecutor = Executors.newSingleThreadExecutor();
        Intrinsics.checkNotNullExpressionValue(newSingleThreadExecutor, "newSingleThreadExecutor(...)");
        executor = newSingleThreadExecutor;
        // Callbacks are posted to the main looper, so listeners run on the main thread by default.
        Executor create = ExecutorCompat.create(new Handler(Looper.getMainLooper()));
        Intrinsics.checkNotNullExpressionValue(create, "create(...)");
        callbackExecutor = create;
        cacheExpiration = DurationKt.toDuration(1, DurationUnit.HOURS);
        requestTimeout = DurationKt.toDuration(4, DurationUnit.SECONDS);
        defaults = MapsKt.emptyMap();
    }

    public final ConfigFetchBuilder setCacheExpiration(long cacheExpiration) {
        // Not validated; zero or negative values pass straight through to the client.
        this.cacheExpiration = cacheExpiration;
        return this;
    }

    public final ConfigFetchBuilder setRequestTimeout(long requestTimeout) {
        this.requestTimeout = requestTimeout;
        return this;
    }

    public final ConfigFetchBuilder setOnSuccessListener(OnSuccessListener onSuccessListener) {
        Intrinsics.checkNotNullParameter(onSuccessListener, "listener");
        successListener = onSuccessListener;
        return this;
    }

    public final ConfigFetchBuilder setOnCompleteListener(OnCompleteListener onCompleteListener) {
        Intrinsics.checkNotNullParameter(onCompleteListener, "listener");
        completeListener = onCompleteListener;
        return this;
    }

    public final ConfigFetchBuilder setOnFailureListener(OnFailureListener onFailureListener) {
        Intrinsics.checkNotNullParameter(onFailureListener, "listener");
        failureListener = onFailureListener;
        return this;
    }

    public final ConfigFetchBuilder setOnTimeoutListener(OnTimeoutListener onTimeoutListener) {
        Intrinsics.checkNotNullParameter(onTimeoutListener, "listener");
        timeoutListener = onTimeoutListener;
        return this;
    }

    public final void fetch() {
        client.fetch(cacheExpiration, requestTimeout, defaults, executor, callbackExecutor, successListener, completeListener, failureListener, timeoutListener);
    }
}
