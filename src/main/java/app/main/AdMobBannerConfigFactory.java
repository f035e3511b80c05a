/*
 * Zero-argument function passed to LazyFactory for MainActivityBase.adBannerConfig. invoke returns
 * the AdMob banner configuration from AppConfig, so that read happens only when the lazy value is
 * first used.
 */
package app.main;

import app.config.AppConfig;

import banner.BannerSize;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class AdMobBannerConfigFactory extends Lambda<BannerSize> implements Function0<BannerSize> {
    public static final AdMobBannerConfigFactory INSTANCE = new AdMobBannerConfigFactory();

    public AdMobBannerConfigFactory() {
        super(0);
    }

    @Override
    public final BannerSize invoke() {
        return AppConfig.INSTANCE.getAdMobBannerConfiguration();
    }
}
