/*
 * How a banner behaves beyond its size; the banners here need no settings.
 */
package banner;

public class BannerConfig {
}
