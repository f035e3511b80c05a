/*
 * Supplies the RatingConfig that RatingPolicy reads.
 */
package app.rating;

import com.zenrolio.foundation.android.userinteraction.rating.RatingConfig;

public interface RatingConfigProvider {

	RatingConfig getRatingConfig();
}
