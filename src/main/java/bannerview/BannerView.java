/*
 * A banner that a BannerViewFactory builds in place of an ad-network banner.
 */
package bannerview;

public interface BannerView {
}
