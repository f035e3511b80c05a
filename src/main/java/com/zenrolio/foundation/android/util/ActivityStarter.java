/*
 * Starts activities after passing each intent to UnwantedStartActivityDetector.allowIntent. Any
 * Throwable from that call or from the start is written to a local logger and reported through the
 * ServiceLocator logger, and it is never rethrown, so callers can't tell whether the launch
 * happened.
 */
package com.zenrolio.foundation.android.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.zenrolio.foundation.android.UnwantedStartActivityDetector;

import app.util.log.LoggerFactory;

import core.common.app.di.ServiceLocator;

public class ActivityStarter {
	public static void startIntent(Context context, Intent intent) {
		try {
			// allowIntent runs before the start call. If either one throws, the start does not
			// complete and the catch block handles the failure.
			UnwantedStartActivityDetector.getInstance().allowIntent(intent);
			context.startActivity(intent);
		} catch (Throwable e) {
			LoggerFactory.getLogger("IntentActivityUtils").error("Failed to start intent", e);
			ServiceLocator.getInstance().getLogger().logException("Failed to start intent", e);
		}
	}

	/**
	 * requestCode is passed to startActivityForResult as given. Failures are handled the same way
	 * as in startIntent.
	 */
	public static void startIntentForResult(Activity activity, Intent intent, int requestCode) {
		try {
			UnwantedStartActivityDetector.getInstance().allowIntent(intent);
			activity.startActivityForResult(intent, requestCode);
		} catch (Throwable e) {
			LoggerFactory.getLogger("IntentActivityUtils").error("Failed to start intent", e);
			ServiceLocator.getInstance().getLogger().logException("Failed to start intent", e);
		}
	}
}
