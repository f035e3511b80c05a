/*
 * Read-only view of the stored rating state that RatingRules checks.
 */
package com.zenrolio.foundation.android.userinteraction.rating;

public interface RatingSettings {

	int getUserChoice();

	int getShownLaunchNumber();

	int getShowCount();

	boolean isScreenDisplayed();
}
