/*
 * Builds the analytics events for the rating flow, each a named AnalyticsEvent with a fixed set of
 * typed parameters. The shared instance holds no state, so the factory methods only assemble
 * parameters.
 */
package app.rating;

import kotlin.jvm.internal.Intrinsics;

import analytics.AnalyticsEvent;
import analytics.EventParam;
import analytics.EventTimeRanges;

public final class RatingEvents {
    public static final RatingEvents instance = new RatingEvents();

    /**
     * Parameters are added as iteration first, then prev_rating, the reverse of the order in
     * createStoreOpenEvent. A null iteration fails the not-null check before any event is built.
     */
    public final AnalyticsEvent createShowEvent(int rating, String iteration) {
        Intrinsics.checkNotNullParameter(iteration , "iteration");
        EventParam[] params = new EventParam[2];
        String prevRatingKey = "prev_rating";
        EventParam prevRatingParam = EventParam.ofInt(prevRatingKey, rating);
        EventParam iterationParam = EventParam.ofString("iteration", iteration);
        params[0] = iterationParam;
        params[1] = prevRatingParam;
        AnalyticsEvent createShowEvent = new AnalyticsEvent("RatingEmpowerShow", params);
        return createShowEvent;
    }


    public final AnalyticsEvent createStoreOpenEvent(int rating, String iteration, int prevRating) {
        Intrinsics.checkNotNullParameter(iteration , "iteration");
        EventParam[] params = new EventParam[3];
        params[0] = EventParam.ofInt("rating", rating);
        params[1] = EventParam.ofString("iteration", iteration);
        params[2] = EventParam.ofInt("prev_rating", prevRating);
        return new AnalyticsEvent("RatingEmpowerStoreOpen", params);
    }

    /**
     * The same value is sent twice: raw under time, and as the bucket label from
     * EventTimeRanges.getTimeRange under timeRange.
     */
    public final AnalyticsEvent createReturnAfterStoreOpenEvent(long min, int rating) {
        EventParam[] params = new EventParam[3];
        params[0] = EventParam.ofInt("rating", rating);
        params[1] = EventParam.ofLong("time", min);
        EventParam timeRangeParam = EventParam.ofString("timeRange", EventTimeRanges.getTimeRange(min));
        params[2] = timeRangeParam;
        return new AnalyticsEvent("RatingEmpowerReturnAfterStoreOpen", params);
    }

    public final AnalyticsEvent createSelectIssueShowEvent(int rating) {
        EventParam[] params = new EventParam[1];
        params[0] = EventParam.ofInt("rating", rating);
        return new AnalyticsEvent("RatingEmpowerSelectIssueShow", params);
    }

}
