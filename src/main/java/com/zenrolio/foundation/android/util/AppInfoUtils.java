/*
 * Reads facts about an application from the platform package manager and resources: its label, in
 * the current locale or forced to English, its version code and name, and whether another package
 * is installed. Each lookup turns failures into a fallback value, such as an empty string, null or
 * an empty PackageInfo, instead of throwing.
 */
package com.zenrolio.foundation.android.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager.NameNotFoundException;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.util.DisplayMetrics;

import java.util.Locale;

public class AppInfoUtils {
	/**
	 * NameNotFoundException becomes null, and isPackageInstalled reads that as not installed.
	 * Flags 0 ask for no extra data.
	 */
	private static ApplicationInfo findApplicationInfo(Context context, String packageName) {
		try {
			return context.getPackageManager().getApplicationInfo(packageName, 0);
		} catch (NameNotFoundException e) {
			return null;
		}
	}
	
	/**
	 * Returns the empty string when the info can't be read, when labelRes is not positive, or when
	 * resolving the string throws.
	 */
	public static String getAppLabel(Context context) {
		ApplicationInfo applicationInfo = getApplicationInfoOrNull(context);
		if (applicationInfo == null) {
			return "";
		}
		else if (applicationInfo.labelRes > 0) {
			try {
				return context.getString(applicationInfo.labelRes);
			} catch (Throwable t) {
				return "";
			}
		}
		else {
			return "";
		}
	}
	
	@SuppressLint("NewApi")
	public static String getAppLabelInEnglish(Context context) {
		ApplicationInfo applicationInfo = getApplicationInfoOrNull(context);
		// Only labelRes 0 is treated as having no resource here, whereas getAppLabel treats any
		// value that is not positive that way.
		if (applicationInfo == null || applicationInfo.labelRes == 0) {
			return "";
		}

		if (Build.VERSION.SDK_INT >= 17) {
			// The configuration is copied, so setting the English locale does not change the
			// context's own configuration.
			Configuration configuration = new Configuration(context.getResources().getConfiguration());
			configuration.setLocale(new Locale("en"));
			// On API 17 and later, a separate configuration context resolves the string in English
			// and leaves the caller's context untouched.
			Context localeContext = context.createConfigurationContext(configuration);
			return localeContext.getResources().getString(applicationInfo.labelRes);
		} 
		else {
			// Before API 17, a new Resources object is built over the same assets and display
			// metrics but with an English configuration.
			Resources resources = context.getResources();
			AssetManager assets = resources.getAssets();
			DisplayMetrics displayMetrics = resources.getDisplayMetrics();
			Configuration configuration = new Configuration(resources.getConfiguration());
			configuration.locale = new Locale("en");
			@SuppressWarnings("deprecation")
			Resources englishResources = new Resources(assets, displayMetrics, configuration);
			String s = englishResources.getString(applicationInfo.labelRes);
			@SuppressWarnings("deprecation")
			Resources revertedResources = new Resources(assets, displayMetrics, resources.getConfiguration());
			return s;
		}
	}

	/**
	 * Any Throwable from getApplicationInfo becomes null, which the label methods turn into the
	 * empty string.
	 */
	private static ApplicationInfo getApplicationInfoOrNull(Context context) {
		try {
			return context.getApplicationInfo();
		} catch (Throwable t) {
			return null;
		}
	}
	
	/**
	 * flags are passed straight to getPackageInfo. If the app's own package is not found, a fresh
	 * PackageInfo is returned, so versionCode reads 0 and versionName reads null.
	 */
	public static PackageInfo getPackageInfoOrEmpty(Context context, int flags) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), flags);
        } catch (NameNotFoundException e) {
        }
        return new PackageInfo();
    }
	
	public static int getVersionCode(Context context) {
		return getPackageInfoOrEmpty(context, 0).versionCode;
	}
	
	public static String getVersionName(Context context) {
		return getPackageInfoOrEmpty(context, 0).versionName;
	}

	public static boolean isPackageInstalled(Context context, String packageName) {
		return findApplicationInfo(context, packageName) != null;
	}
}
