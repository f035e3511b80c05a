/*
 * Stand-in for the in-house cross-promotion ads (part of the ad network, not rebuilt): it keeps
 * the apps that must not be promoted; it shows no ads of its own.
 */
package com.zenrolio.foundation.advertising.inhouse;

import java.util.EnumSet;
import java.util.Set;

public final class InHouseAdProvider {
    public static final Set<CrossPromoBannerApp> excludedApps = EnumSet.noneOf(CrossPromoBannerApp.class);

    public static void excludeApp(CrossPromoBannerApp app) {
        excludedApps.add(app);
    }
}
