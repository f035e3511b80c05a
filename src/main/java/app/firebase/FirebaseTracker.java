/*
 * Sends analytics events to Firebase Analytics and crash diagnostics to Firebase Crashlytics, as
 * the ParameterBundleLogger implementation. The constructor sets up Firebase, the session timeout,
 * an optional market-name user property and the event filter. Outside test mode it also enables
 * Crashlytics collection and registers one process-wide lifecycle observer that refreshes crash
 * keys on every lifecycle event. Events reach sendEvent(LogEvent), which turns their parameters
 * into a Bundle and replaces spaces in the name. Activity names, session state and exceptions go
 * to Crashlytics as log lines, custom keys and recorded exceptions.
 */
package app.firebase;

import android.content.Context;
import android.os.Bundle;

import androidx.lifecycle.LifecycleEventObserver;

import com.zenrolio.foundation.android.ApplicationDelegateBase;
import com.zenrolio.foundation.android.ExceptionHandler;
import com.zenrolio.foundation.android.util.DeviceUtils;
import com.google.firebase.FirebaseApp;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import app.logging.LogEvent;
import app.logging.ParameterBundleLogger;
import app.tracking.market.MarketNameProvider;
import core.common.app.di.ServiceLocator;
import app.util.log.LogFacade;
import app.util.log.LoggerFactory;

import java.util.Locale;

public class FirebaseTracker extends ParameterBundleLogger {

	private final static LogFacade logger = LoggerFactory.getLogger(FirebaseTracker.class.getSimpleName());

	/**
	 * Uses a default UsageConfig, with a 300-second timeout and every event accepted, and no
	 * market name.
	 */
	public FirebaseTracker(Context context) {
		this(context, new UsageConfig(), null);
	}

	public FirebaseTracker(Context context, UsageConfig timeoutConfig, MarketNameProvider marketNameProvider) {

		// Initialize Firebase
		FirebaseApp.initializeApp(ApplicationDelegateBase.getInstance());

		analytics = FirebaseAnalytics.getInstance(context);
		// The config is in seconds and Firebase takes milliseconds, so the default 300 becomes
		// 300000.
		analytics.setSessionTimeoutDuration(1000 * timeoutConfig.getTimeoutSeconds());
		if (marketNameProvider != null) {
			analytics.setUserProperty("marketName", marketNameProvider.getMarketName());
		}

		setFilter(timeoutConfig.getEventFilter());

		if (!ServiceLocator.getInstance().isTestMode()) {
			FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(true);
			// The flag is static, so only the first tracker built in the process registers the
			// observer. Later instances skip it, and the lambda keeps the context of that first
			// instance.
			if (!lifecycleObserverAdded) {
				ApplicationDelegateBase.getInstance().getLifecycle().addObserverOnMainThread(
						(LifecycleEventObserver) (source, event) -> {
							FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();

							boolean appIsVisible = ApplicationDelegateBase.getInstance().getLifecycle().isAppVisible();
							crashlytics.setCustomKey("appVisible", String.valueOf(appIsVisible));

							boolean appInForeground = ApplicationDelegateBase.getInstance().getLifecycle().isAppInForeground();
							crashlytics.setCustomKey("appForeground", String.valueOf(appInForeground));
							crashlytics.setCustomKey("locale", Locale.getDefault().toString());
							crashlytics.setCustomKey("developerMode", String.valueOf(DeviceUtils.isDevelopmentEnabled(context)));
							crashlytics.setCustomKey("dontKeepActivities", String.valueOf(DeviceUtils.isAlwaysFinishActivities(context)));
							crashlytics.log("Application lifecycle: " + String.valueOf(event));
						});
				lifecycleObserverAdded = true;
			}
		} else {
			// In test mode Crashlytics collection is switched off and no lifecycle observer is
			// added.
			FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(false);
		}
	}

	private void sendEvent(String eventName, Bundle eventBundle) {
		// Spaces become underscores before logging, so "Level Complete" is sent as
		// "Level_Complete".
		eventName = eventName.replaceAll(" ", "_");
		analytics.logEvent(eventName, eventBundle);
	}

	@Override
	public void logActivity(String activityName) {
		FirebaseCrashlytics.getInstance().log(activityName);
	}

	@Override
	public void logSessionState(String key, Object value) {
		// A null value is stored as the text "(null)" instead of being passed on.
		FirebaseCrashlytics.getInstance().setCustomKey(key, value == null ? "(null)" : value.toString());
	}

	@Override
	public void logException(String message, Throwable exception) {
		FirebaseCrashlytics.getInstance().setCustomKey("ErrorId", message == null ? "(null)" : message);
		logError(ExceptionHandler.fixDynamiteTrace(exception));
	}

	@Override
	public void logError(Throwable exception) {
		FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
		ExceptionHandler.processStackTrace(exception);
		crashlytics.recordException(exception);
	}

	@Override
	protected void sendEvent(LogEvent eventLog) {
		sendEvent(eventLog.getName(), toBundle(eventLog.getParams()));
	}

	private static boolean lifecycleObserverAdded;
	private final FirebaseAnalytics analytics;
}
