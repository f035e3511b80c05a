/*
 * Decides from stored rating state and the launch count whether the rating prompt is due. It
 * returns false once the user has made any non-zero choice, once the show count reaches
 * maxShowCount, or when the displayed flag is set while the count is 0. Otherwise the wait since
 * the last display is ratingThreshold, then 10, then 20 launches.
 */
package com.zenrolio.foundation.android.userinteraction.rating;

import com.zenrolio.foundation.android.launchstats.LaunchStats;

import kotlin.jvm.internal.Intrinsics;

public final class RatingRules {
	public static final boolean isRatingDue(RatingSettings ratingSettings, LaunchStats userExperienceSettings, int ratingThreshold, int maxShowCount) {
		Intrinsics.checkNotNullParameter(ratingSettings, "ratingSettings");
		Intrinsics.checkNotNullParameter(userExperienceSettings, "userExperienceSettings");
		boolean result;
		if (ratingSettings.getUserChoice() != 0) {
			result = false;
		} else {
			int showCount = ratingSettings.getShowCount();
			if (showCount >= maxShowCount) {
				result = false;
			} else if (ratingSettings.isScreenDisplayed() && showCount == 0) {
				result = false;
			} else {
				int shownLaunchNumber = ratingSettings.getShownLaunchNumber();
				// Launches to wait since the last display: the threshold at first, then 10, then 20
				int requiredLaunches;
				if (showCount != 0) {
					if (showCount != 1) {
						requiredLaunches = 20;
					} else {
						requiredLaunches = 10;
					}
				} else {
					requiredLaunches = ratingThreshold;
				}

				// With showCount 1 and shownLaunchNumber 7, the prompt becomes due from launch
				// count 17 onward.
				if (shownLaunchNumber + requiredLaunches > userExperienceSettings.getLaunchCount()) {
					result = false;
				} else {
					result = true;
				}
			}
		}

		return result;
	}
	
}
