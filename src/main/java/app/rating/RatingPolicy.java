/*
 * Decides whether the rating prompt should be shown and with which attempt number. The constructor
 * copies rating config, stored rating settings and user experience settings into final fields, so
 * a policy reflects the values at the moment it was built. getRatingState then walks an ordered
 * list of checks against that snapshot, using hasWaited and isOlderThanDays to measure launches
 * and days since the prompt was last shown.
 */
package app.rating;

import feedback.DefaultFeedbackSettings;
import feedback.FeedbackSettings;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import settings.UserExperienceSettings;

import com.zenrolio.foundation.android.ApplicationDelegateBase;
import com.zenrolio.foundation.android.userinteraction.rating.RatingConfig;

import java.util.Date;

import duration.Duration;

import kotlin.time.DurationKt;
import kotlin.time.DurationUnit;

public final class RatingPolicy {

	public static final long minStoreDelay;
	public static final long maxStoreDelay;
	public final FeedbackSettings feedbackSettings;
	public final RatingSettings ratingSettings;

	public final boolean isNewUser;
	public final Date shownDate;
	public final boolean ratingScreenDisplayed;
	public final Date installDate;
	public final long storeTime;
	public final int shownLaunchNumber;

	public final boolean ratingEnabled;
	public final int ratingValue;
	public final int launchCount;

	public RatingPolicy(RatingConfig ratingConfig, FeedbackSettings feedbackSettings, RatingSettings ratingSettings, UserExperienceSettings userSettings) {
		Intrinsics.checkNotNullParameter(ratingConfig , "ratingConfig");
		Intrinsics.checkNotNullParameter(feedbackSettings , "feedbackSettings");
		Intrinsics.checkNotNullParameter(ratingSettings , "ratingSettings");
		Intrinsics.checkNotNullParameter(userSettings , "userSettings");
		this.feedbackSettings = feedbackSettings;
		this.ratingSettings = ratingSettings;
		this.ratingEnabled = ratingConfig.isRatingEnabled();
		this.ratingValue = ratingSettings.getRatingValue();
		this.ratingScreenDisplayed = ratingSettings.isScreenDisplayed();
		this.shownDate = ratingSettings.getShownDate();
		this.shownLaunchNumber = ratingSettings.getShownLaunchNumber();
		this.storeTime = DurationKt.toDuration(ratingSettings.getStoreTime(), DurationUnit.MILLISECONDS);
		this.launchCount = userSettings.getLaunchCount();
		this.installDate = new Date(userSettings.getInstallTime());
		this.isNewUser = userSettings.isNewUser();
	}

	// Overloaded Constructors
	public RatingPolicy(RatingConfig ratingConfig) {
		this(ratingConfig, null, null, null, 14, null);
	}

	public RatingPolicy(RatingConfig ratingConfig, FeedbackSettings feedbackSettings) {
		this(ratingConfig, feedbackSettings, null, null, 12, null);
	}

	public RatingPolicy(RatingConfig ratingConfig, FeedbackSettings feedbackSettings, RatingSettings ratingSettings ) {
		this(ratingConfig, feedbackSettings, ratingSettings, null, 8, null);
	}

	/**
	 * Default-argument form: each set mask bit replaces one argument with its default. Bit 2
	 * replaces the feedback settings, bit 4 uses RatingPreferences named by the config's storage
	 * name, and bit 8 uses the application's user experience settings. For example, mask 14
	 * (2+4+8), passed by the one-argument constructor, defaults all three.
	 */
	public RatingPolicy(RatingConfig ratingConfig, FeedbackSettings feedbackSettings, RatingSettings ratingSettings, UserExperienceSettings userSettings, int mask, DefaultConstructorMarker marker) {
		this(ratingConfig, (mask & 2) != 0 ? new DefaultFeedbackSettings() : feedbackSettings, (mask & 4) != 0 ? new RatingPreferences(ratingConfig.getStorageName()) : ratingSettings, (mask & 8) != 0 ? ApplicationDelegateBase.getInstance().getUserExperienceSettings() : userSettings);
	}

	/**
	 * True when now is strictly after date plus the given number of whole days; for example, days
	 * 2 adds 172,800,000 ms to date's time.
	 */
	public final boolean isOlderThanDays(Date date, int days) {
		return new Date(System.currentTimeMillis()).after(new Date(date.getTime() + days * 24 * 60 * 60 * 1000L));
	}

	/**
	 * Checks run in a fixed order and the first match wins: a disabled config, new users and users
	 * who already gave feedback are never shown it.
	 */
	public final RatingState getRatingState() {
		if (!ratingEnabled) {
			return new RatingState(false, -1);
		}

		if (isNewUser) {
			return new RatingState(false, -1);
		}

		if (feedbackSettings.isFeedbackGiven()) {
			return new RatingState(false, -1);
		}

		int ratingValue = this.ratingValue;
		if (1 <= ratingValue && ratingValue < 5) {
			return new RatingState(hasWaited(30, 30), -1);
		}

		// A top rating re-prompts only when the recorded store time, compared as a Duration, falls
		// outside the range from minStoreDelay to maxStoreDelay; inside that range it is never
		// shown again.
		if (ratingValue == 5) {
			long minStoreDelay = RatingPolicy.minStoreDelay;
			long maxStoreDelay = RatingPolicy.maxStoreDelay;
			return (Duration.compare(storeTime, minStoreDelay) < 0 || Duration.compare(storeTime, maxStoreDelay) > 0) ? new RatingState(hasWaited(30, 30), -1) : new RatingState(false, -1);
		}

		// Reached for any rating outside 1..5, including the stored default 0.
		if (launchCount >= 5 && isOlderThanDays(installDate, 2) && !ratingScreenDisplayed) {
			return new RatingState(true, -1);
		}

		if (isOlderThanDays(shownDate, 90)) {
			return new RatingState(true, -1);
		}

		// Tiers are tested from the longest wait down, so the highest qualifying tier wins. For
		// example, attempt 1, 12 launches and 6 days since last shown fail the 30/30 and 20/10
		// tiers, then pass 10/5, giving RatingState(true, 2).
		if (hasWaited(30, 30) && ratingSettings.getAttempt() < 4) {
			return new RatingState(true, 4);
		}

		if (hasWaited(20, 10) && ratingSettings.getAttempt() < 3) {
			return new RatingState(true, 3);
		}

		if (hasWaited(10, 5) && ratingSettings.getAttempt() < 2) {
			return new RatingState(true, 2);
		}

		if ((hasWaited(5, 3) && ratingSettings.getAttempt() < 1)) {
			return new RatingState(true, 1);
		}
		return new RatingState(false, -1);
	}

	/**
	 * The parameter shadows the launchCount field. The check needs at least that many launches
	 * since shownLaunchNumber, plus a shownDate older than days. For example, field 15,
	 * shownLaunchNumber 4 and argument 10 pass the launch test because 15 >= 14.
	 */
	public final boolean hasWaited(int launchCount, int days) {
		int launches = launchCount;
		int launchNumber = this.launchCount;
		return (launchNumber >= shownLaunchNumber + launches &&
				isOlderThanDays(shownDate, days));
	}

	public static final Companion Companion = new Companion(null);

	static {
		minStoreDelay = DurationKt.toDuration(15, DurationUnit.SECONDS);
		maxStoreDelay = DurationKt.toDuration(3, DurationUnit.MINUTES);
	}

	public static final class Companion {
		// Empty companion object
		public Companion() {
		}

		public Companion(DefaultConstructorMarker marker) {
			this();
		}
	}
}
