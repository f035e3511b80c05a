/*
 * Hosts a Flutter fragment in an ad-supported activity and ties ads, consent and purchases
 * together. onCreate initializes the app delegate, starts a remote config fetch, sets the layout,
 * finds or creates the fragment tagged flutter_fragment, then initializes ads. Most system
 * callbacks are then forwarded to that fragment when it exists. Ads apply exactly while the user
 * is not premium, and when consent is missing or withdrawn under that condition, launchGdprConsent
 * opens the purchase screen through purchaseLauncher. A false purchase result feeds back into
 * onConsentChanged(false), so a non-premium user returns to that screen, while premium users reach
 * the base handling.
 */
package app.main;

import android.content.Intent;
import android.os.Bundle;

import androidx.activity.result.ActivityResultLauncher;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.ads.AdsBaseActivity;
import app.config.AppConfig;
import app.plugins.PremiumStatusPlugin;
import app.plugins.PurchaseScreenPlugin;
import app.premium.PremiumConfig;
import app.purchase.InAppPurchaseSkuFetcher;
import app.remoteconfig.RemoteConfigFetcher;
import app.screens.PurchaseInputs;
import app.screens.ViewIds;
import app.tracking.PurchaseTracker;

import banner.BannerConfig;
import banner.BannerSize;

import bannerconfig.BannerConfigurationProvider;
import bannerconfig.SubscriptionBannerConfiguration;
import bannerconfig.UpgradeBannerConfiguration;

import consent.ConsentFormListener;
import consent.ConsentManager;
import consent.LoadedConsentForm;

import com.zenrolio.foundation.advertising.inhouse.CrossPromoBannerApp;
import com.zenrolio.foundation.advertising.inhouse.InHouseAdProvider;
import com.zenrolio.foundation.android.ApplicationDelegateBase;
import com.zenrolio.foundation.android.userinteraction.purchase.PurchaseActivity;
import com.zenrolio.foundation.applicationmanagement.market.Product;

import core.common.app.di.ServiceLocator;

import io.flutter.embedding.android.FlutterEngineConfigurator;
import io.flutter.embedding.android.FlutterFragment;
import io.flutter.embedding.android.TransparencyMode;
import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugins.GeneratedPluginRegistrant;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public abstract class MainActivityBase extends AdsBaseActivity implements FlutterEngineConfigurator, BannerConfigurationProvider, PurchaseScreenPlugin.Host, PremiumStatusPlugin.Host {
    public static final Companion Companion = new Companion(null);
    /**
     * Notified on every purchase update, and started from startBanner while ads still apply.
     */
    public final PurchaseTracker purchaseTracker = new PurchaseTracker();
    /**
     * Built on the first getBannerSize call by AdMobBannerConfigFactory, so AppConfig is read once
     * and the value is reused afterwards.
     */
    public final Lazy adBannerConfig = LazyKt.lazy(AdMobBannerConfigFactory.INSTANCE);
    /**
     * Built on the first getBannerConfig call by UpgradeConfigFactory and cached for later calls.
     */
    public final Lazy upgradeBannerConfig = LazyKt.lazy(UpgradeConfigFactory.INSTANCE);
    /**
     * Registered in a field initializer, during construction and so before the activity starts, as
     * the activity result API requires; each Boolean result is routed to onPurchaseResult.
     */
    public final ActivityResultLauncher purchaseLauncher = registerForActivityResult(new PurchaseActivity.PurchaseContract(),
            result -> MainActivityBase.onPurchaseResult(MainActivityBase.this, (Boolean) result));
    public FlutterFragment flutterFragment;

    public MainActivityBase() {
    }

    /**
     * Only a false result acts, and it is treated as consent withdrawn; true leaves state as the
     * base class set it.
     */
    public static final void onPurchaseResult(MainActivityBase mainActivityBase, Boolean bool) {
        Intrinsics.checkNotNullParameter(mainActivityBase, "this$0");
        if (!bool) {
            mainActivityBase.onConsentChanged(false);
        }
    }

    /**
     * Static bridge that PurchaseFormCallback uses to reopen the GDPR purchase screen.
     */
    public static final void openGdprConsentFromCallback(MainActivityBase mainActivityBase) {
        mainActivityBase.launchGdprConsent();
    }

    @Override
    public void setupAds() {
        // Set before super.setupAds so the exclusion is already in place when the base
        // preparation runs.
        InHouseAdProvider.excludeApp(CrossPromoBannerApp.STEAK_TIMER);
        super.setupAds();
    }

    @Override
    public void onPurchaseUpdated() {
        super.onPurchaseUpdated();
        // The tracker hears of the update only after the base class has handled it.
        this.purchaseTracker.onPurchaseUpdated();
    }

    @Override
    public void onProductPurchased(Product product) {
        Intrinsics.checkNotNullParameter(product, "product");
        super.onProductPurchased(product);
        // After the base handling, the Flutter-side premium plugin is told of the purchase.
        PremiumStatusPlugin.INSTANCE.notifyPurchased();
    }

    @Override
    public void onProductExpired(Product product) {
        Intrinsics.checkNotNullParameter(product, "product");
        super.onProductExpired(product);
        // Only expiry of the subscription product reaches the plugin; any other product's expiry
        // goes to the base class alone.
        if (Intrinsics.areEqual(product, PremiumConfig.INSTANCE.getSubscriptionProduct())) {
            PremiumStatusPlugin.INSTANCE.notifyExpired();
        }
    }

    @Override
    public boolean shouldShowAds() {
        // Every ad and consent branch in this class keys off this negation of isPremium.
        return !isPremium();
    }

    @Override
    public void onConsentAlreadyObtained() {
        // With ads applying and no stored consent, the form is shown instead of the base handling;
        // in every other case the base class proceeds.
        if (shouldShowAds() && !ConsentManager.consentPreferences.hasPurposeConsent()) {
            showGdprForm();
        } else {
            super.onConsentAlreadyObtained();
        }
    }

    @Override
    public BannerSize getBannerSize() {
        return (BannerSize) this.adBannerConfig.getValue();
    }

    @Override
    public BannerConfig getBannerConfig() {
        return (BannerConfig) this.upgradeBannerConfig.getValue();
    }

    @Override
    public void cleanUpFlutterEngine(FlutterEngine flutterEngine) {
        // Engine cleanup does nothing beyond the null check.
        Intrinsics.checkNotNullParameter(flutterEngine, "flutterEngine");
    }

    @Override
    public boolean isPremium() {
        return PremiumConfig.INSTANCE.isPremium();
    }

    @Override
    public void onBannerEnabledChanged(boolean enabled) {
        super.onBannerEnabledChanged(enabled);
        // A banner turned off while ads still apply opens the GDPR purchase screen; enabling it,
        // or any change for a premium user, goes no further than the base class.
        if (shouldShowAds() && !enabled) {
            launchGdprConsent();
        }
    }

    @Override
    public SubscriptionBannerConfiguration getSubscriptionBannerConfiguration() {
        return BannerConfigurationProvider.super.getSubscriptionBannerConfiguration();
    }

    @Override
    public UpgradeBannerConfiguration getUpgradeBannerConfiguration() {
        return BannerConfigurationProvider.super.getUpgradeBannerConfiguration();
    }

    @Override
    public void configureFlutterEngine(FlutterEngine flutterEngine) {
        Intrinsics.checkNotNullParameter(flutterEngine, "flutterEngine");
        // Generated plugins are registered first, then the two plugin singletons, which are added
        // only if absent.
        GeneratedPluginRegistrant.registerWith(flutterEngine);
        registerPluginsOnEngine(flutterEngine);
    }

    @Override
    public void onConsentChanged(boolean granted) {
        // Decision table: true goes to super(true); false with ads applying opens the purchase
        // screen and never calls super; false for a premium user goes to super(false).
        if (!granted) {
            if (shouldShowAds()) {
                launchGdprConsent();
            } else {
                super.onConsentChanged(false);
            }
        } else {
            super.onConsentChanged(true);
        }
    }

    @Override
    public void startBanner() {
        super.startBanner();
        if (shouldShowAds()) {
            // The tracker is started with this activity only when a non-premium user's banner is
            // disposed.
            this.purchaseTracker.start(this);
        }
    }

    public final PurchaseTracker getPurchaseTracker() {
        return this.purchaseTracker;
    }

    @Override
    public void onBackPressed() {
        // super is not called, so with no fragment a back press has no effect.
        FlutterFragment fragment = this.flutterFragment;
        if (fragment != null) {
            fragment.onBackPressed();
        }
    }

    public final void showGdprForm() {
        // A form that fails to load counts as consent given; a ready form gets a
        // PurchaseFormCallback, so dismissing it without accepting reopens the GDPR screen.
        obtainConsentForm(new ConsentFormListener() {
            @Override
            public void onFormFailed() {
                MainActivityBase.this.onConsentChanged(true);
            }

            @Override
            public void onFormReady(LoadedConsentForm loadedForm) {
                Intrinsics.checkNotNullParameter(loadedForm, "form");
                loadedForm.setCallback(new PurchaseFormCallback(MainActivityBase.this));
            }
        });
    }

    @Override
    public void onCreate(Bundle bundle) {
        // Runs before anything else in onCreate reads app-wide configuration.
        ApplicationDelegateBase.ensureInitialized();
        // The remote config fetch is started with the SKU-populating callback before the layout
        // exists.
        new RemoteConfigFetcher.Builder(this).fetch(InAppPurchaseSkuFetcher.POPULATE_LOCAL_PURCHASE_SKUS);
        this.flutterFragment = (FlutterFragment) getSupportFragmentManager().findFragmentByTag("flutter_fragment");
        super.onCreate(bundle);
        // Set before ensureFlutterFragment, which places the fragment in ViewIds.flutterContainer.
        setContentView(AppConfig.INSTANCE.getLayoutId());
        ensureFlutterFragment();
        // Runs last, after the fragment is in place.
        initializeAds();
    }

    @Override
    public void onNewIntent(Intent intent) {
        Intrinsics.checkNotNullParameter(intent, "intent");
        FlutterFragment fragment = this.flutterFragment;
        if (fragment != null) {
            // The intent goes only to the fragment; super is not called.
            fragment.onNewIntent(intent);
        }
    }

    @Override
    public void onPostResume() {
        super.onPostResume();
        FlutterFragment fragment = this.flutterFragment;
        if (fragment != null) {
            // The base class resumes first, then the fragment.
            fragment.onPostResume();
        }
    }

    @Override
    public boolean shouldDelayBeforeLoading() {
        return BannerConfigurationProvider.super.shouldDelayBeforeLoading();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Intrinsics.checkNotNullParameter(permissions, "permissions");
        Intrinsics.checkNotNullParameter(grantResults, "grantResults");
        FlutterFragment fragment = this.flutterFragment;
        if (fragment != null) {
            // Permission results go only to the fragment; super is not called.
            fragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        FlutterFragment fragment = this.flutterFragment;
        if (fragment != null) {
            // The base class trims memory first, then the fragment gets the same level.
            fragment.onTrimMemory(level);
        }
    }

    @Override
    public void onUserLeaveHint() {
        FlutterFragment fragment = this.flutterFragment;
        if (fragment != null) {
            fragment.onUserLeaveHint();
        }
    }

    public final void registerPluginsOnEngine(FlutterEngine flutterEngine) {
        // Each check keeps one plugin singleton from being added twice when configureFlutterEngine
        // runs again on the same engine.
        if (!flutterEngine.getPlugins().has(PremiumStatusPlugin.class)) {
            flutterEngine.getPlugins().add(PremiumStatusPlugin.INSTANCE);
        }
        if (!flutterEngine.getPlugins().has(PurchaseScreenPlugin.class)) {
            flutterEngine.getPlugins().add(PurchaseScreenPlugin.INSTANCE);
        }
    }

    public final void launchGdprConsent() {
        // The result of this launch comes back through onPurchaseResult.
        this.purchaseLauncher.launch(PurchaseInputs.forPlacement("GDPR"));
    }

    @Override
    public void showPurchaseScreen() {
        // Started without purchaseLauncher, so its outcome never reaches onPurchaseResult.
        PurchaseActivity.Launcher.launch(this, null);
    }

    public final void ensureFlutterFragment() {
        if (this.flutterFragment == null) {
            // A second tag lookup, in case the fragment was attached after onCreate's first
            // lookup.
            this.flutterFragment = (FlutterFragment) getSupportFragmentManager().findFragmentByTag("flutter_fragment");
        }
        if (this.flutterFragment == null) {
            try {
                // New engine running the Dart entrypoint main, drawn opaque.
                this.flutterFragment = FlutterFragment.withNewEngine().dartEntrypoint("main").transparencyMode(TransparencyMode.opaque).build();
                FragmentManager manager = getSupportFragmentManager();
                Intrinsics.checkNotNullExpressionValue(manager, "getSupportFragmentManager(...)");
                FragmentTransaction transaction = manager.beginTransaction();
                Intrinsics.checkNotNullExpressionValue(transaction, "beginTransaction()");
                int containerId = ViewIds.flutterContainer;
                FlutterFragment fragment = this.flutterFragment;
                Intrinsics.checkNotNull(fragment);
                // The same flutter_fragment tag that the lookups use is passed here.
                transaction.add(containerId, fragment, "flutter_fragment");
                transaction.commit();
            } catch (Exception e) {
                // The exception is logged and not rethrown, so onCreate still reaches
                // initializeAds; every forwarding method null-checks flutterFragment.
                ServiceLocator.getInstance().getLogger().logError(e);
            }
        }
    }

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }
}
