/*
 * Stores rating-prompt state in a KeyValueStore under fixed keys; the ints default to 0 and the
 * displayed flag to false. recordRatingShown sets the displayed flag, stores the current launch
 * count from LaunchStats and increments the show count, which are the values that RatingRules
 * later checks.
 */
package com.zenrolio.foundation.android.userinteraction.rating;

import com.zenrolio.foundation.android.ApplicationDelegateBase;
import com.zenrolio.foundation.android.launchstats.LaunchStats;

import app.tracking.KeyValueStore;

import kotlin.jvm.internal.Intrinsics;

public class RatingSettingsStore implements RatingSettings {

	private final KeyValueStore settings;

	private final LaunchStats userExperienceSettings;

	@Override
	public int getUserChoice() {
		return settings.getInt("RATING_USER_CHOICE", 0);
	}

	@Override
	public int getShownLaunchNumber() {
		return settings.getInt("RATING_SHOWN_LAUNCH_NUMBER", 0);
	}

	@Override
	public int getShowCount() {
		return settings.getInt("RATING_SHOW_COUNT", 0);
	}

	/**
	 * Subclasses can override this key to keep the displayed flag separate from the other keys.
	 */
	protected String getScreenDisplayedKey() {
		return "RATING_SCREEN_DISPLAYED";
	}

	@Override
	public boolean isScreenDisplayed() {
		return settings.getBoolean(getScreenDisplayedKey(), false);
	}

	/**
	 * The show count is read before it is written back, so each call raises the stored count by
	 * one; the launch number recorded is the current launch count.
	 */
	public void recordRatingShown() {
		settings.setBoolean(getScreenDisplayedKey(), true);
		settings.setInt("RATING_SHOWN_LAUNCH_NUMBER", userExperienceSettings.getLaunchCount());
		settings.setInt("RATING_SHOW_COUNT", getShowCount() + 1);
	}

	public void setUserChoice(int value) {
		settings.setInt("RATING_USER_CHOICE", value);
	}

	public RatingSettingsStore(KeyValueStore settings, LaunchStats userExperienceSettings) {
		Intrinsics.checkNotNullParameter(settings, "settings");
		Intrinsics.checkNotNullParameter(userExperienceSettings, "userExperienceSettings");

		this.settings = settings;
		this.userExperienceSettings = userExperienceSettings;
	}

	/**
	 * Gets the settings and launch stats from ApplicationDelegateBase, which must already be set
	 * up or the checks throw.
	 */
	public RatingSettingsStore() {
		this(getDefaultSettings(), getDefaultUserExperienceSettings());
	}

	public RatingSettingsStore(KeyValueStore settings) {
		this(settings, getDefaultUserExperienceSettings());
	}

	private static KeyValueStore getDefaultSettings() {
		// The application's services object serves as the key-value settings.
		KeyValueStore settings = ApplicationDelegateBase.getServices();
		Intrinsics.checkNotNullExpressionValue(settings, "ApplicationDelegateBase.getApplicationSettings()");
		return settings;
	}

	private static LaunchStats getDefaultUserExperienceSettings() {
		ApplicationDelegateBase applicationDelegateBase = ApplicationDelegateBase.getInstance();
		Intrinsics.checkNotNullExpressionValue(applicationDelegateBase, "ApplicationDelegateBase.getInstance()");
		LaunchStats userExperienceSettings = applicationDelegateBase.getLaunchStats();
		Intrinsics.checkNotNullExpressionValue(userExperienceSettings, "ApplicationDelegateBase.\u2026().userExperienceSettings");
		return userExperienceSettings;
	}

	public static final class Companion {

		private Companion() {}
	}

	static {
		new Companion();
	}
}
