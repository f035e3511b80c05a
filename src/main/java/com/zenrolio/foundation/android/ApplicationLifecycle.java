package com.zenrolio.foundation.android;

import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.b_2;
import androidx.lifecycle.c_2;
import androidx.lifecycle.h;
import androidx.lifecycle.n;
import androidx.lifecycle.o;
import androidx.lifecycle.x;

import app.util.log.LogFacade;
import app.util.log.LoggerFactory;

public class ApplicationLifecycle {

  private static LogFacade logger = LoggerFactory.getLogger(ApplicationLifecycle.class.getSimpleName());
  private final h lifecycle;

    ApplicationLifecycle() {
        lifecycle = x.i().b();
        // This logging observer is added directly in the constructor, not through runOnMainThread.
        lifecycle.a(new c_2() {
            @Override
            public void h(o owner) {
                logger.infoFormat("application is %s", "visible");
            }

            @Override
            public void g(o owner) {
                logger.infoFormat("application is %s", "invisible");
            }

            @Override
            public void a(o owner) {
                logger.infoFormat("application is in %s", "foreground");
            }

            @Override
            public void e(o owner) {
                logger.infoFormat("application is in %s", "background");
            }

            @Override
            public void b(o owner) {
                b_2.b(this, owner);
            }

            @Override
            public void c(o owner) {
                b_2.a(this, owner);
            }
        });
    }

    private void addObserver(n observer) {
        lifecycle.a(observer);
    }

    private void runOnMainThread(Runnable r) {
        // On the main thread the action runs at once; from any other thread it is posted, so the
        // observer is not yet registered when the call returns.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
        } else {
            new Handler(Looper.getMainLooper()).post(r);
        }
    }

    public void addObserverOnMainThread(n observer) {
        // addObserver is private, so every outside registration takes this main-thread path.
        runOnMainThread(() -> addObserver(observer));
    }

    public boolean isResumed() {
        return lifecycle.b().d(h.c_2.RESUMED);
    }

    public boolean isStarted() {
        return lifecycle.b().d(h.c_2.STARTED);
    }
}
