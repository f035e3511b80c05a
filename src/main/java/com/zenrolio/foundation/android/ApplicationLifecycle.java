/*
 * Wraps the process-wide Lifecycle from ProcessLifecycleOwner. Construction attaches a logging
 * observer that reports visibility on start and stop and foreground on resume and pause.
 * addObserverOnMainThread adds further observers on the main thread, and the two queries read the
 * current state. Because the state comes from the process lifecycle, it describes the whole app,
 * not one screen.
 */
package com.zenrolio.foundation.android;

import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ProcessLifecycleOwner;

import app.util.log.LogFacade;
import app.util.log.LoggerFactory;

public class ApplicationLifecycle {

  private static LogFacade logger = LoggerFactory.getLogger(ApplicationLifecycle.class.getSimpleName());
  private final Lifecycle lifecycle;

    /**
     * Package-private, so only code in this package creates it; each instance adds its own logging
     * observer, so a second instance would log every transition twice.
     */
    ApplicationLifecycle() {
        lifecycle = ProcessLifecycleOwner.get().getLifecycle();
        lifecycle.addObserver(new DefaultLifecycleObserver() {
            @Override
            public void onStart(LifecycleOwner owner) {
                logger.info("application is %s", "visible");
            }

            @Override
            public void onStop(LifecycleOwner owner) {
                logger.info("application is %s", "invisible");
            }

            @Override
            public void onResume(LifecycleOwner owner) {
                logger.info("application is in %s", "foreground");
            }

            @Override
            public void onPause(LifecycleOwner owner) {
                logger.info("application is in %s", "background");
            }
        });
    }

    private void addObserver(LifecycleObserver observer) {
        lifecycle.addObserver(observer);
    }

    private void runOnMainThread(Runnable r) {
        // On the main thread the observer is added synchronously. Otherwise the add is posted and
        // happens later, so a caller on another thread cannot assume the observer is registered
        // when the call returns.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
        } else {
            new Handler(Looper.getMainLooper()).post(r);
        }
    }

    public void addObserverOnMainThread(LifecycleObserver observer) {
        runOnMainThread(() -> addObserver(observer));
    }

    public boolean isAppInForeground() {
        // RESUMED is the highest state, so only RESUMED counts as foreground; for example, STARTED
        // makes isAppVisible true but this false.
        return lifecycle.getCurrentState().isAtLeast(Lifecycle.State.RESUMED);
    }

    public boolean isAppVisible() {
        return lifecycle.getCurrentState().isAtLeast(Lifecycle.State.STARTED);
    }
}
