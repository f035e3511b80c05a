/*
 * The in-app banners a host offers, and whether the ad banner waits before loading. By default
 * there are no in-app banners and the ad banner loads at once.
 */
package bannerconfig;

public interface BannerConfigurationProvider {
    default SubscriptionBannerConfiguration getSubscriptionBannerConfiguration() {
        return null;
    }

    default UpgradeBannerConfiguration getUpgradeBannerConfiguration() {
        return null;
    }

    default boolean shouldDelayBeforeLoading() {
        return false;
    }
}
