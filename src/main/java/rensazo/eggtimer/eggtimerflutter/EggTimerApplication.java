/*
 * Application entry point that adds context installation, usage logging and startup initialization
 * on top of EggTimerDelegate. onCreate starts Flutter's initialization and sets up PurchaseManager
 * with a Google Play billing service for the single premium subscription product.
 * createUsageLogger wraps a Firebase tracker and a no-op logger in a DeferredLogger.
 */
package rensazo.eggtimer.eggtimerflutter;

import android.content.Context;

import app.billing.GooglePlayBillingService;
import app.logging.AbstractLogger;
import app.logging.DeferredLogger;
import app.logging.Logger;
import app.logging.LoggerProvider;
import app.logging.NoOpLogger;
import app.firebase.FirebaseTracker;
import app.firebase.UsageConfig;
import app.premium.PremiumConfig;
import app.purchase.InAppProducts;
import app.purchase.InAppPurchaseConfig;
import app.purchase.PurchaseManager;

import billing.DefaultPurchaseStorage;
import billing.PurchaseStorage;

import com.zenrolio.foundation.android.connectivity.AppPreferences;

import io.flutter.view.FlutterMain;

import java.util.List;
import java.util.concurrent.TimeUnit;

import kotlin.collections.CollectionsKt;

import support.context.BaseContextInstaller;

public final class EggTimerApplication extends EggTimerDelegate {

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Runs after super so the base context is already attached when it is installed.
        BaseContextInstaller.install(base);
    }

    @Override
    protected Logger createUsageLogger() {
        return new DeferredLogger(new LoggerProvider() {
            @Override
            public final List<Logger> getLoggers() {
                // Five minutes as seconds, 300, together with the analytics filter; built only
                // when getLoggers is called.
                final UsageConfig usageConfig = new UsageConfig(TimeUnit.MINUTES.toSeconds(5), AbstractLogger.ANALYTICS_FILTER);
                return CollectionsKt.<Logger>listOf(new AbstractLogger[]{
                        new FirebaseTracker(EggTimerApplication.this, usageConfig, null),
                        new NoOpLogger()});
            }
        });
    }

    @Override
    public void onCreate() {
        super.onCreate();
        new AppPreferences();
        FlutterMain.startInitialization(this);
        // Before any activity subscribes to billing.
        PurchaseStorage storage = new DefaultPurchaseStorage();
        PurchaseManager.initialize(this, new InAppPurchaseConfig(new GooglePlayBillingService(storage, false), storage,
                new InAppProducts(null, CollectionsKt.listOf(PremiumConfig.INSTANCE.getSubscriptionProduct())),
                InAppPurchaseConfig.defaultConfig.getInHouseConfiguration()));
    }
}
