package com.zenrolio.foundation.android.util;

import android.content.ContentResolver;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.provider.Settings;

import com.zenrolio.foundation.android.connectivity.NetworkStatus;

public class DeviceUtils {

	/**
	 * Checks if the development settings are enabled on the device.
	 * @param context The android application context
	 * @return <B>true</B> if developer mode is enabled, otherwise - <B>false</B>.
	 */
	public static boolean isDevelopmentEnabled(Context context) {
		// Before API 17 this setting is read from Settings.Secure, and from API 17 on from
		// Settings.Global. A missing value reads as 0.
		int developmentSettingsValue = (Build.VERSION.SDK_INT < 17) ? Settings.Secure.getInt(context.getContentResolver(), Settings.Secure.DEVELOPMENT_SETTINGS_ENABLED, 0) :
				Settings.Global.getInt(context.getContentResolver(), Settings.Global.DEVELOPMENT_SETTINGS_ENABLED, 0);
		// Only the exact value 1 counts as enabled.
		return (developmentSettingsValue == 1);
	}
	
	/**
	 * Checks if the application's configuration is currently configured to landscape orientation.
	 * @param context The android application context
	 * @return <B>true</B> if the application is using landscape orientation, otherwise - <B>false</B>.
	 */
	public static boolean isLandscape(Context context) {
		return (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE);
	}
	
	/**
	 * Checks if the "always finish activities" setting on an Android device is enabled.
	 * @param context The android application context
	 * @return <B>true</B> if the feature is enabled, otherwise - <B>false</B>.
	 */
	public static boolean isAlwaysFinishActivities(Context context) {
		ContentResolver contentResolver = context.getContentResolver();
		// Same API 17 split, but the older location is Settings.System. An absent value reads as
		// 0, so only 1 means enabled.
		return (((Build.VERSION.SDK_INT < 17) ? Settings.System.getInt(contentResolver, Settings.System.ALWAYS_FINISH_ACTIVITIES, 0) : Settings.Global
				.getInt(contentResolver, Settings.Global.ALWAYS_FINISH_ACTIVITIES, 0)) == 1);
	}

	/**
	 * Checks if the device is currently connected to the Internet, using {@link NetworkStatus#isNetworkAvailable(String)}.
	 * @return see {@link NetworkStatus#isNetworkAvailable(String)}.
	 * @see NetworkStatus#isNetworkAvailable(String)
	 */
	public static boolean hasInternet() {
		// Builds a new NetworkStatus on every call and checks it against a fixed host.
		return new NetworkStatus().isNetworkAvailable("http://www.google.com");
	}
}
