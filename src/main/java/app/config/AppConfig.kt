/*
 * Supplies the main screen's layout and its banner: the "main_banner" ad unit at the standard
 * banner size, with an empty BannerConfig. Both banner getters build a new object on each read.
 */
package app.config

import banner.BannerConfig
import banner.BannerSize
import com.google.android.gms.ads.AdSize
import rensazo.eggtimer.R

/**
 * The main screen's layout and its banner's configuration.
 */
object AppConfig {
    val layoutId: Int = R.layout.activity_main

    val adMobBannerConfiguration: BannerSize
        get() = BannerSize("main_banner", AdSize.BANNER)

    val bannerAdConfiguration: BannerConfig
        get() = BannerConfig()
}
