/*
 * Supplies ThreeTenBP with time-zone rules read from an Android asset: initializeProviders opens
 * the named asset through the context's AssetManager, parses it into a TzdbZoneRulesProvider,
 * closes the stream, and only then registers the provider.
 */
package app.nortatia;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.IOException;
import java.io.InputStream;

import org.threeten.bp.zone.TzdbZoneRulesProvider;
import org.threeten.bp.zone.ZoneRulesInitializer;
import org.threeten.bp.zone.ZoneRulesProvider;

final class TzdbAssetLoader extends ZoneRulesInitializer {

    private final Context context;

    private final String assetName;

    TzdbAssetLoader(Context context, String assetName) {
        this.context = context;
        this.assetName = assetName;
    }

    @Override
    protected void initializeProviders() {
        InputStream inputStream = null;
        final TzdbZoneRulesProvider rules;
        try {
            final AssetManager assetManager = context.getAssets();
            inputStream = assetManager.open(assetName);
            rules = new TzdbZoneRulesProvider(inputStream);
        } catch (final IOException exception) {
            // Covers failure both to open and to parse the asset, so registration below is reached
            // only with parsed rules.
            throw new IllegalStateException(assetName + " missing from assets", exception);
        } finally {
            // inputStream stays null when open itself threw, leaving nothing to close.
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (final IOException exception) {
                    // ignore failure
                }
            }
        }
        ZoneRulesProvider.registerProvider(rules);
    }
}
