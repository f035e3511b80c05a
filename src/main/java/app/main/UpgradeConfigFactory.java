/*
 * Zero-argument function backing MainActivityBase.upgradeBannerConfig. invoke returns AppConfig's
 * banner ad configuration on the lazy value's first use.
 */
package app.main;

import app.config.AppConfig;

import banner.BannerConfig;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class UpgradeConfigFactory extends Lambda<BannerConfig> implements Function0<BannerConfig> {
    public static final UpgradeConfigFactory INSTANCE = new UpgradeConfigFactory();

    public UpgradeConfigFactory() {
        super(0);
    }

    @Override
    public final BannerConfig invoke() {
        return AppConfig.INSTANCE.getBannerAdConfiguration();
    }
}
