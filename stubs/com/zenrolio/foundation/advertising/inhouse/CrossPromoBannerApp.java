/*
 * Stand-in for the in-house cross-promotion ads (part of the ad network, not rebuilt): the apps
 * that its banners can promote.
 */
package com.zenrolio.foundation.advertising.inhouse;

public enum CrossPromoBannerApp {
    STEAK_TIMER
}
