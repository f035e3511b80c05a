/*
 * Combines the banner configuration provider with a factory that builds a BannerView for an
 * activity inside a parent view. Defaults offers NULL_FACTORY, which keeps the interface's default
 * configuration answers but builds no view, so callers of createView must handle a null result.
 */
package com.zenrolio.foundation.android.advertising.banner;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import bannerconfig.BannerConfigurationProvider;
import bannerconfig.SubscriptionBannerConfiguration;
import bannerconfig.UpgradeBannerConfiguration;

import bannerview.BannerView;

public interface BannerViewFactory extends BannerConfigurationProvider {
    /**
     * Singleton handle, so callers can write DEFAULTS.getDefault() on the interface itself.
     */
    Defaults DEFAULTS = Defaults.INSTANCE;

    BannerView createView(Activity activity, Context context, ViewGroup parent,
                                                  boolean isTabletMode);

    public static final class Defaults {

        public static final Defaults INSTANCE = new Defaults();

        private Defaults() {
        }

        /**
         * Each configuration override just delegates to the inherited default method; only
         * createView differs, and it returns null.
         */
        public static final BannerViewFactory NULL_FACTORY = new BannerViewFactory() {

            @Override
            public SubscriptionBannerConfiguration getSubscriptionBannerConfiguration() {
                return BannerViewFactory.super.getSubscriptionBannerConfiguration();
            }

            @Override
            public UpgradeBannerConfiguration getUpgradeBannerConfiguration() {
                return BannerViewFactory.super.getUpgradeBannerConfiguration();
            }

            @Override
            public boolean shouldDelayBeforeLoading() {
                return BannerViewFactory.super.shouldDelayBeforeLoading();
            }

            @Override
            public BannerView createView(Activity activity, Context context, ViewGroup parent,
                                                          boolean isTabletMode) {
                return null;
            }
        };

        /**
         * Always returns the same shared NULL_FACTORY instance.
         */
        public final BannerViewFactory getDefault() {
            return NULL_FACTORY;
        }
    }
}
