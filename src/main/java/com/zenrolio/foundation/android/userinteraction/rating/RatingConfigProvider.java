/*
 * Lets a type supply the RatingConfig that controls its rating prompt.
 */
package com.zenrolio.foundation.android.userinteraction.rating;

public interface RatingConfigProvider {

	RatingConfig getRatingConfig();
}
