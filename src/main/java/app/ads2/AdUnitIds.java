/*
 * Stateless helper that cuts an ad unit id down to its tail.
 */
package app.ads2;

import kotlin.jvm.internal.Intrinsics;

public final class AdUnitIds {
    public static final AdUnitIds INSTANCE = new AdUnitIds();

    // Keeps at most the last five characters of the id
    public static final String shortenAdUnitId(String adUnitId) {
        Intrinsics.checkNotNullParameter(adUnitId, "adUnitId");
        // Example: a 12-character id gives substring(7), which is its last five characters. Ids of
        // five characters or fewer, including an empty id, are returned unchanged.
        if (adUnitId.length() > 5) {
            adUnitId = adUnitId.substring(adUnitId.length() - 5);
            Intrinsics.checkNotNullExpressionValue(adUnitId, "substring(...)");
        }
        return adUnitId;
    }
}
