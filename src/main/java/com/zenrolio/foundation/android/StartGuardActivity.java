/*
 * Activity base whose start methods each ask the shared UnwantedStartActivityDetector first and
 * pass the call to the superclass only on approval; a refused start is dropped without an
 * exception.
 */
package com.zenrolio.foundation.android;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Use this activity as a base to check every intent before it is started by this activity using {@code start[...]} methods.
 */
public abstract class StartGuardActivity extends AppCompatActivity {
	public StartGuardActivity() {
	}

	public StartGuardActivity(int contentLayoutId) {
		// AppCompatActivity inflates this layout as the content view.
		super(contentLayoutId);
	}

	@Override
	public void startActivities(Intent[] intents) {
		// When allowsAll returns false, none of the intents in the array is started.
		if (com.zenrolio.foundation.android.UnwantedStartActivityDetector.getInstance().allowsAll(intents))
			super.startActivities(intents);
	}
	
	@Override
	public void startActivities(Intent[] intents, Bundle options) {
		if (com.zenrolio.foundation.android.UnwantedStartActivityDetector.getInstance().allowsAll(intents))
			super.startActivities(intents, options);
	}

	@Override
	public void startActivity(Intent intent) {
		if (com.zenrolio.foundation.android.UnwantedStartActivityDetector.getInstance().allowsIntent(intent))
			super.startActivity(intent);
	}

	@Override
	public void startActivity(Intent intent, Bundle options) {
		if (com.zenrolio.foundation.android.UnwantedStartActivityDetector.getInstance().allowsIntent(intent))
			super.startActivity(intent, options);
	}

	@Override
	public void startActivityForResult(Intent intent, int requestCode) {
		// A refused start never reaches the superclass, so no result arrives for this request
		// code.
		if (com.zenrolio.foundation.android.UnwantedStartActivityDetector.getInstance().allowsIntent(intent))
			super.startActivityForResult(intent, requestCode);
	}

	@Override
	public void startActivityForResult(Intent intent, int requestCode, Bundle options) {
		if (com.zenrolio.foundation.android.UnwantedStartActivityDetector.getInstance().allowsIntent(intent))
			super.startActivityForResult(intent, requestCode, options);
	}
}
