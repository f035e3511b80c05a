package com.zenrolio.foundation.android.launchstats;

import com.zenrolio.foundation.android.ApplicationDelegateBase;

import app.tracking.KeyValueStore;

import java.util.Date;

/**
 * Performs basic tracking on an application's launches.
 * 
 * @see LaunchStats
 */
public class LaunchTracker implements LaunchStats {

	private final KeyValueStore store;
	private final LaunchKeys keys;

	/**
	 * Initializes a new instance of a {@code LaunchTracker}.
	 */
	public LaunchTracker() {
		// Uses the application-wide store and the fixed default keys.
		this(ApplicationDelegateBase.getServices(), new DefaultLaunchKeys());
	}

	/**
	 * Initializes a new instance of a {@code LaunchTracker}.
	 * 
	 * @param store The key-value store used for tracking the application's launch statistics. 
	 * @param keys The container which provides the different application-launches related keys.
	 */
	public LaunchTracker(KeyValueStore store, LaunchKeys keys) {
		this.store = store;
		this.keys = keys;
	}

	@Override
	public boolean hasThrownException() {
		// Reads false when the flag has never been written.
		return store.getBoolean(keys.getExceptionKey(), false);
	}

	@Override
	public int getLaunchCount() {
		// Reads 0 before any launch is tracked, so the first trackLaunch stores 1.
		return store.getInt(keys.getLaunchCountKey(), 0);
	}

	@Override
	public long getFirstSessionTime() {
		return store.getLong("application.firstLaunchDate", 0);
	}

	/**
	 * Tracks an application launch: increments the launch count and records version changes.
	 */
	public void trackLaunch() {
		// Read and write are separate steps. For example, a stored 4 becomes 5.
		int currentLaunchCount = getLaunchCount() + 1;
		store.setInt(keys.getLaunchCountKey(), currentLaunchCount);
		if (getFirstSessionTime() == 0) {
			store.setLong("application.firstLaunchDate", new Date().getTime());
		}

		String currentVersion = ApplicationDelegateBase.getInstance().getVersionName();
		// Version keys are fixed strings that do not come from LaunchKeys, so custom keys do not
		// separate them.
		String lastRunVersion = store.getString("application.version", null);
		// On the first run the stored version is null, so this branch runs and passes null as the
		// previous version.
		if (!currentVersion.equals(lastRunVersion)) {
			store.setString("application.version", currentVersion);
			store.setString("application.prev_version", lastRunVersion);
			// Epoch milliseconds, rewritten on every version change, not only the first one.
			store.setLong("application.upgradeDate", new Date().getTime());
		}
	}

	/**
	 * Mark that current application's session had an exception being thrown.
	 */
	public void markExceptionThrown() {
		// Nothing in this class clears the flag, so hasThrownException stays true in later
		// sessions.
		store.setBoolean(keys.getExceptionKey(), true);
	}

	public static class DefaultLaunchKeys implements LaunchKeys {
		@Override
		public String getLaunchCountKey() {
			return "application.launchCount";
		}

		@Override
		public String getExceptionKey() {
			return "application.exception_thrown";
		}
	}
}
