package com.zenrolio.foundation.android;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Debug;
import android.webkit.WebView;

import androidx.core.os.UserManagerCompat;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.zenrolio.foundation.android.analytics.SessionTracker;
import com.zenrolio.foundation.android.connectivity.AppPreferences;
import com.zenrolio.foundation.android.connectivity.AndroidLogger;
import com.zenrolio.foundation.android.launchstats.LaunchStats;
import com.zenrolio.foundation.android.launchstats.LaunchTracker;
import com.zenrolio.foundation.android.intent.StoreBase;

import app.context.ApplicationContextProvider;
import app.logging.Logger;
import app.storage.SharedPreferenceStorage;
import core.common.app.di.ServiceLocator;
import app.tracking.KeyValueStore;
import app.util.ObjectUtils;

public abstract class ApplicationDelegateBase extends BaseApplication
{
    // Singleton instance
    private static ApplicationDelegateBase instance;
    private static KeyValueStore services;
    
    private final ExceptionHandler exceptionHandler;
    private final ApplicationLifecycle lifecycle;
    private LaunchTracker launchTracker;
    private boolean tracingStarted;

    /**
     * Constructs the application instance.
     */
    protected ApplicationDelegateBase()
    {
        // Runs before any field is set so the trace covers construction. It calls overridable
        // methods from the constructor, so subclass overrides cannot rely on the subclass's own
        // fields, which are not initialized yet.
        startTracing();

        // Assigned before the factory calls below so getInstance() and getServices() already work
        // inside subclass overrides.
        instance = this;

        // Must precede initAnalytics, which hands the session tracker to this handler.
        this.exceptionHandler = createExceptionHandler();
        this.lifecycle = new ApplicationLifecycle();

        AndroidLogger.install();
        // Calls the abstract createUsageLogger from the constructor, so the same subclass-field
        // caveat as startTracing applies.
        initAnalytics();

        log.info("Constructing application");
    }

    public static KeyValueStore getServices()
    {
        // Created on first call and cached; requires the constructor to have set instance.
        if (services == null) {
            services = instance.createServices();
        }
        return services;
    }
    
    public static SharedPreferenceStorage getPreferenceStorage()
    {
        return new SharedPreferenceStorage(new ApplicationContextProvider(), "application_preferences");
    }

    public static ApplicationDelegateBase getInstance()
    {
        if (instance == null) {
            // Without an instance the process kills itself; null only reaches callers if execution
            // continues past that call.
            android.os.Process.killProcess(android.os.Process.myPid());
            return null;
        }
        return instance;
    }

    public static Logger getUsageLogger()
    {
        return ServiceLocator.getInstance().getLogger();
    }

    /**
     * Turns on the configured analytics: until then DeferredLogger only queues what it is given.
     */
    public static void ensureInitialized()
    {
        getUsageLogger().setEnabled(true);
    }

    private void registerLifecycleObserver()
    {
        lifecycle.addObserverOnMainThread(new DefaultLifecycleObserver()
        {
            @Override
            public void onStart(LifecycleOwner owner)
            {
                // Runs on every onStart callback, not once. launchTracker is assigned in onCreate before
                // this observer is registered.
                launchTracker.trackLaunch();
            }
        });
    }

    private void initAnalytics()
    {
        SessionTracker sessionTracker = new SessionTracker(this, createUsageLogger());
        exceptionHandler.setLog(sessionTracker);
        ServiceLocator.register(sessionTracker);
    }

    protected ExceptionHandler createExceptionHandler()
    {
        return new ExceptionHandler();
    }

    protected KeyValueStore createServices()
    {
        return new AppPreferences();
    }

    protected LaunchStats.LaunchKeys createLaunchKeys()
    {
        return new LaunchTracker.DefaultLaunchKeys();
    }

    public ExceptionHandler getExceptionHandler()
    {
        return exceptionHandler;
    }

    public ApplicationLifecycle getLifecycle()
    {
        return lifecycle;
    }

    protected abstract Logger createUsageLogger();

    @Override
    public void onCreate()
    {
        log.debug("OnCreate %d", hashCode());
        super.onCreate();
        log.verbose("OnCreate Completed %d", hashCode());

        StoreBase.logError(getVersionName());
        StoreBase.logDebug(getAppPackage());

        // Registers a filter that recognizes this package's launch intent
        UnwantedStartActivityDetector.getInstance().addFilter(intent -> isLaunchIntent(intent));

        // Must be set before registerLifecycleObserver and setCrashReporter below. It gets a fresh
        // createServices() result, separate from the one cached by getServices().
        launchTracker = new LaunchTracker(createServices(), createLaunchKeys());

        registerLifecycleObserver();
        exceptionHandler.setCrashReporter(launchTracker);

        // Enable WebView debugging when allowed
        if (ServiceLocator.getInstance().isDebugMode() && isWebDebuggingEnabled() && UserManagerCompat.isUserUnlocked(this)) {
            // Requires all three checks; isWebDebuggingEnabled defaults to false, so a subclass
            // must override it to turn this on.
            WebView.setWebContentsDebuggingEnabled(true);
        }
    }

    private boolean isLaunchIntent(Intent intent) {
        Intent launchIntent = getPackageManager().getLaunchIntentForPackage(getPackageName());
        // Matches on action and component only; data, extras, categories and flags are not
        // compared. A package with no launcher activity has no launch intent to match.
        return launchIntent != null && ObjectUtils.areEqual(intent.getAction(), launchIntent.getAction())
                && ObjectUtils.areEqual(intent.getComponent(), launchIntent.getComponent());
    }

    public LaunchStats getLaunchStats()
    {
        return launchTracker;
    }

    @Override
    public void startActivities(Intent[] intents)
    {
        // A rejected launch is dropped silently, with no exception or log here; the batch starts
        // only if allowsAll accepts it.
        if (UnwantedStartActivityDetector.getInstance().allowsAll(intents)) {
            super.startActivities(intents);
        }
    }

    @Override
    public void startActivity(Intent intent)
    {
        if (UnwantedStartActivityDetector.getInstance().allowsIntent(intent)) {
            super.startActivity(intent);
        }
    }

    @Override
    public void startActivities(Intent[] intents, Bundle options)
    {
        if (UnwantedStartActivityDetector.getInstance().allowsAll(intents)) {
            super.startActivities(intents, options);
        }
    }

    @Override
    public void startActivity(Intent intent, Bundle options)
    {
        if (UnwantedStartActivityDetector.getInstance().allowsIntent(intent)) {
            super.startActivity(intent, options);
        }
    }

    /**
     * Starts method tracing once, if tracing is enabled.
     */
    private void startTracing()
    {
        // The flag makes repeated calls start at most one trace.
        if (!isTracingEnabled() || tracingStarted) {
            return;
        }
        tracingStarted = true;

        Debug.startMethodTracing(getTraceFilePath(), getTraceBufferSize());
    }

    /**
     * When {@link #isTracingEnabled} is True; overriding this will allow you to set the size of
     * the tracing buffer, by default this is 64MB.
     */
    protected int getTraceBufferSize()
    {
        // 64 * 1024 * 1024 = 67,108,864 bytes.
        return 64 * 1024 * 1024;
    }

    /**
     * When {@link #isTracingEnabled} is True; overriding this will allow you to set the file path
     * for the tracing information, by default this will be in /sdcard/application.trace
     */
    @SuppressLint("SdCardPath")
    protected String getTraceFilePath()
    {
        return "/sdcard/application.trace";
    }

    /**
     * Returns True if the tracing is enabled, by default this is False. Overriding this method will
     * allow you to override this behavior. Note: it is checked in the constructor, before the
     * application's onCreate callback.
     */
    public boolean isTracingEnabled()
    {
        return false;
    }

    /**
     * Returns True if Web Debugging can be used, by default this is False. Overriding this method will
     * allow you to override this behavior. It is checked in the application's onCreate callback.
     */
    public boolean isWebDebuggingEnabled()
    {
        return false;
    }
}
