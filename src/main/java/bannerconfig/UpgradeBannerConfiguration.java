/*
 * An in-app banner that offers the upgrade.
 */
package bannerconfig;

public class UpgradeBannerConfiguration {
}
