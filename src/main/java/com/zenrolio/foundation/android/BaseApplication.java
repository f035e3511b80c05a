/*
 * Base Application that names a shared logger after the concrete subclass, reads the app's version
 * name from the package manager, and passes configuration-change and low-memory events on to each
 * entry of its callback list once the framework's own handling has run.
 */
package com.zenrolio.foundation.android;

import android.app.Application;
import android.content.ComponentCallbacks;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;

import app.util.log.LogFacade;
import app.util.log.LoggerFactory;

import java.util.LinkedList;
import java.util.List;

abstract class BaseApplication extends Application {

	private final List<ComponentCallbacks> callbacks = new LinkedList<ComponentCallbacks>();

	/**
	 * Static, so each construction overwrites it and the logger carries the last built subclass's
	 * name.
	 */
	protected static LogFacade log;

	protected BaseApplication() {
		log = LoggerFactory.getLogger(getClass().getSimpleName());
	}

	private PackageInfo loadPackageInfo() {
		try {
			return this.getPackageManager().getPackageInfo(this.getPackageName(), 0);
		}
		catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			// The empty PackageInfo leaves versionName unset, so getVersionName then returns null
			// instead of failing.
			return new PackageInfo();
		}
	}

	protected String getAppPackage() {
		return this.getPackageName();
	}

	public String getVersionName() {
		// Package info is fetched again on every call; nothing is cached.
		return this.loadPackageInfo().versionName;
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		// The superclass runs first so listeners see the configuration after the framework has
		// applied it.
		super.onConfigurationChanged(newConfig);
		for (ComponentCallbacks callback : this.callbacks) {
			callback.onConfigurationChanged(newConfig);
		}
	}

	@Override
	public void onLowMemory() {
		log.info("OnLowMemory %d", this.hashCode());
		super.onLowMemory();
		for (ComponentCallbacks callback : this.callbacks) {
			callback.onLowMemory();
		}
	}

	@Override
	public void onTerminate() {
		log.debug("OnTerminate %d", this.hashCode());
		super.onTerminate();
	}
}
