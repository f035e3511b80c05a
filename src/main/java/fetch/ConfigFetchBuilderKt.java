/*
 * Factory that wraps a non-null FetchClient in a fresh builder with default settings.
 */
package fetch;

import kotlin.jvm.internal.Intrinsics;

public abstract class ConfigFetchBuilderKt {
    public static final ConfigFetchBuilder newBuilder(FetchClient client) {
        Intrinsics.checkNotNullParameter(client, "client");
        return new ConfigFetchBuilder(client);
    }
}
