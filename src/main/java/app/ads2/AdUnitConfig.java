/*
 * Base type that holds an ad unit id. Subclasses may override createStaticAdUnit, which returns
 * null here, meaning no static unit is supplied.
 */
package app.ads2;

import com.zenrolio.foundation.advertising.IAdExecutionContext;
import com.zenrolio.foundation.advertising.provider.content.ContentAdUnit;

public abstract class AdUnitConfig {
    private final String adUnitId;

    public AdUnitConfig(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public ContentAdUnit createStaticAdUnit(IAdExecutionContext context) {
        return null;
    }
}
