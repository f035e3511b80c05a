/*
 * An in-app banner that offers the subscription.
 */
package bannerconfig;

public class SubscriptionBannerConfiguration {
}
