/*
 * Which banner the ad network serves: its ad unit and its size.
 */
package banner;

import com.google.android.gms.ads.AdSize;

public class BannerSize {
    private final String adUnitId;
    private final AdSize adSize;

    public BannerSize(String adUnitId, AdSize adSize) {
        this.adUnitId = adUnitId;
        this.adSize = adSize;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public AdSize getAdSize() {
        return adSize;
    }
}
