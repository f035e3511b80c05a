package com.zenrolio.foundation.android.launchstats;

/**
 * Provides information regarding the application's launch count and related statistics.
 */
public interface LaunchStats {

	/**
	 * Indicates whether an exception has been thrown in the current or a previous 
	 * application's session.
	 * @return <B>true</B> if an exception has been thrown, otherwise - <B>false</B>.
	 */
	boolean hasThrownException();

	/**
	 * Provides the application's launch count.
	 */
	int getLaunchCount();

	/**
	 * Provides the time of the application's first launch, in epoch milliseconds.
	 */
	long getFirstSessionTime();

	/**
	 * Supplies the store keys for the launch count and the exception flag, so trackers can keep
	 * their statistics under different keys.
	 */
	interface LaunchKeys {

		/**
		 * Provides the property key used for tracking an application's launch count.
		 */
		String getLaunchCountKey();

		/**
		 * Provides the property key which indicates whether an exception has been thrown.
		 */
		String getExceptionKey();
	}
}
