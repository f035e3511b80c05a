/*
 * Parcelable settings for a rating prompt, together with the decision on whether to show it now.
 * The caller passes the store intent, style, email, an optional PurchaseFlowConfig and the
 * thresholds. Each constructor also fetches LaunchStats from ApplicationDelegateBase and creates a
 * new RatingSettingsStore, so building an instance, even from a parcel, needs that singleton.
 * getShouldShowRating checks showAlways first, then a debug override, and otherwise requires
 * eligibility (store support, no recorded exception, network) plus RatingRules.isRatingDue. Only
 * the thirteen constructor values are parceled and compared; the two state fields are rebuilt each
 * time.
 */
package com.zenrolio.foundation.android.userinteraction.rating;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.core.content.ContextCompat;

import com.zenrolio.foundation.android.ApplicationDelegateBase;
import com.zenrolio.foundation.android.launchstats.LaunchStats;
import com.zenrolio.foundation.android.util.DeviceUtils;
import com.zenrolio.foundation.android.userinteraction.purchase.PurchaseFlowConfig;

import core.common.app.di.ServiceLocator;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class RatingConfig implements Parcelable {

	private final Intent storeIntent;
	private final int styleResId;
	private final String email;
	/**
	 * May be null, and the shortest constructor passes null. The parcel stores a 1/0 presence
	 * marker before its fields.
	 */
	private final PurchaseFlowConfig purchaseInput;
	private final boolean showAlwaysInDebug;
	private final boolean showAlways;
	/**
	 * Passed to RatingRules as the number of launches to wait before the first display; 5 when a
	 * constructor leaves it out.
	 */
	private final int ratingThreshold;
	private final List<String> emailParams;
	private final boolean storeSupportsRating;
	/**
	 * Stored, parceled and exposed through a getter only; 5 when a constructor leaves it out.
	 */
	private final int minRatingToRedirectToStore;
	private final boolean fiveStarOnly;
	/**
	 * Upper bound on the stored show count in RatingRules; 3 when a constructor leaves it out.
	 */
	private final int maxShowCount;
	private final boolean isDarkTheme;

	/**
	 * Not final, not parceled and not part of equals or hashCode; each constructor fills it from
	 * the application singleton.
	 */
	private LaunchStats userExperienceSettings;
	private RatingSettingsStore ratingSettings;

	@SuppressWarnings("ImplicitThis")
	public RatingConfig(
		Intent storeIntent,
		int styleResId,
		String email,
		PurchaseFlowConfig purchaseInput,
		boolean showAlwaysInDebug,
		boolean showAlways,
		int ratingThreshold,
		List<String> emailParams,
		boolean storeSupportsRating,
		int minRatingToRedirectToStore,
		boolean fiveStarOnly,
		int maxShowCount,
		boolean isDarkTheme
	) {
		Intrinsics.checkNotNullParameter(storeIntent, "storeIntent");
		Intrinsics.checkNotNullParameter(email, "email");
		Intrinsics.checkNotNullParameter(emailParams, "emailParams");

		this.storeIntent = storeIntent;
		this.styleResId = styleResId;
		this.email = email;
		this.purchaseInput = purchaseInput;
		this.showAlwaysInDebug = showAlwaysInDebug;
		this.showAlways = showAlways;
		this.ratingThreshold = ratingThreshold;
		this.emailParams = emailParams;
		this.storeSupportsRating = storeSupportsRating;
		this.minRatingToRedirectToStore = minRatingToRedirectToStore;
		this.fiveStarOnly = fiveStarOnly;
		this.maxShowCount = maxShowCount;
		this.isDarkTheme = isDarkTheme;

		// checkNotNullExpressionValue throws if getInstance() or getLaunchStats() returns null, so
		// no RatingConfig can be built before the application delegate is set up.
		ApplicationDelegateBase applicationDelegateBase = ApplicationDelegateBase.getInstance();
		Intrinsics.checkNotNullExpressionValue(applicationDelegateBase, "ApplicationDelegateBase.getInstance()");
		LaunchStats userExperienceSettings = applicationDelegateBase.getLaunchStats();
		Intrinsics.checkNotNullExpressionValue(userExperienceSettings, "ApplicationDelegateBase.\u2026().userExperienceSettings");
		this.userExperienceSettings = userExperienceSettings;
		// A new store per config; its values live in the shared key-value settings, so separate
		// configs see the same counters.
		this.ratingSettings = new RatingSettingsStore();
	}

	@SuppressWarnings("ImplicitThis")
	public RatingConfig(
		Intent storeIntent,
		int styleResId,
		String email,
		PurchaseFlowConfig purchaseInput,
		boolean showAlwaysInDebug,
		boolean showAlways,
		int ratingThreshold,
		List<String> emailParams,
		boolean storeSupportsRating,
		int minRatingToRedirectToStore,
		boolean fiveStarOnly,
		int maxShowCount
	) {
		// Same as the full constructor, with isDarkTheme false.
		this(
			storeIntent,
			styleResId,
			email,
			purchaseInput,
			showAlwaysInDebug,
			showAlways,
			ratingThreshold,
			emailParams,
			storeSupportsRating,
			minRatingToRedirectToStore,
			fiveStarOnly,
			maxShowCount,
			false
		);
	}

	@SuppressWarnings("ImplicitThis")
	public RatingConfig(
		Intent storeIntent,
		int styleResId,
		String email,
		PurchaseFlowConfig purchaseInput,
		boolean showAlwaysInDebug,
		boolean showAlways,
		int ratingThreshold,
		List<String> emailParams,
		boolean storeSupportsRating,
		int minRatingToRedirectToStore,
		boolean fiveStarOnly
	) {
		// maxShowCount defaults to 3, allowing up to three displays.
		this(
			storeIntent,
			styleResId,
			email,
			purchaseInput,
			showAlwaysInDebug,
			showAlways,
			ratingThreshold,
			emailParams,
			storeSupportsRating,
			minRatingToRedirectToStore,
			fiveStarOnly,
			3,
			false
		);
	}

	@SuppressWarnings("ImplicitThis")
	public RatingConfig(
		Intent storeIntent,
		int styleResId,
		String email,
		PurchaseFlowConfig purchaseInput,
		boolean showAlwaysInDebug,
		boolean showAlways,
		int ratingThreshold,
		List<String> emailParams,
		boolean storeSupportsRating,
		int minRatingToRedirectToStore
	) {
		// fiveStarOnly defaults to false.
		this(
			storeIntent,
			styleResId,
			email,
			purchaseInput,
			showAlwaysInDebug,
			showAlways,
			ratingThreshold,
			emailParams,
			storeSupportsRating,
			minRatingToRedirectToStore,
			false,
			3,
			false
		);
	}

	@SuppressWarnings("ImplicitThis")
	public RatingConfig(
		Intent storeIntent,
		int styleResId,
		String email,
		PurchaseFlowConfig purchaseInput,
		boolean showAlwaysInDebug,
		boolean showAlways,
		int ratingThreshold,
		List<String> emailParams,
		boolean storeSupportsRating
	) {
		// minRatingToRedirectToStore defaults to 5.
		this(
			storeIntent,
			styleResId,
			email,
			purchaseInput,
			showAlwaysInDebug,
			showAlways,
			ratingThreshold,
			emailParams,
			storeSupportsRating,
			5,
			false,
			3,
			false
		);
	}

	@SuppressWarnings("ImplicitThis")
	public RatingConfig(
		Intent storeIntent,
		int styleResId,
		String email,
		PurchaseFlowConfig purchaseInput,
		boolean showAlwaysInDebug,
		boolean showAlways,
		int ratingThreshold,
		List<String> emailParams
	) {
		// storeSupportsRating defaults to true, so eligibility depends only on the exception flag
		// and the network.
		this(
			storeIntent,
			styleResId,
			email,
			purchaseInput,
			showAlwaysInDebug,
			showAlways,
			ratingThreshold,
			emailParams,
			true,
			5,
			false,
			3,
			false
		);
	}

	@SuppressWarnings("ImplicitThis")
	public RatingConfig(
		Intent storeIntent,
		int styleResId,
		String email,
		PurchaseFlowConfig purchaseInput,
		boolean showAlwaysInDebug,
		boolean showAlways,
		int ratingThreshold
	) {
		// The email parameters default to an empty list, which passes the null check.
		this(
			storeIntent,
			styleResId,
			email,
			purchaseInput,
			showAlwaysInDebug,
			showAlways,
			ratingThreshold,
			CollectionsKt.emptyList(),
			true,
			5,
			false,
			3,
			false
		);
	}

	@SuppressWarnings("ImplicitThis")
	public RatingConfig(
		Intent storeIntent,
		int styleResId,
		String email,
		PurchaseFlowConfig purchaseInput,
		boolean showAlwaysInDebug,
		boolean showAlways
	) {
		// ratingThreshold defaults to 5 launches before the first display.
		this(
			storeIntent,
			styleResId,
			email,
			purchaseInput,
			showAlwaysInDebug,
			showAlways,
			5,
			CollectionsKt.emptyList(),
			true,
			5,
			false,
			3,
			false
		);
	}

	@SuppressWarnings("ImplicitThis")
	public RatingConfig(
		Intent storeIntent,
		int styleResId,
		String email,
		PurchaseFlowConfig purchaseInput,
		boolean showAlwaysInDebug
	) {
		// showAlways defaults to false.
		this(
			storeIntent,
			styleResId,
			email,
			purchaseInput,
			showAlwaysInDebug,
			false,
			5,
			CollectionsKt.emptyList(),
			true,
			5,
			false,
			3,
			false
		);
	}

	@SuppressWarnings("ImplicitThis")
	public RatingConfig(
		Intent storeIntent,
		int styleResId,
		String email,
		PurchaseFlowConfig purchaseInput
	) {
		// showAlwaysInDebug defaults to false, so debug builds follow the normal rules.
		this(
			storeIntent,
			styleResId,
			email,
			purchaseInput,
			false,
			false,
			5,
			CollectionsKt.emptyList(),
			true,
			5,
			false,
			3,
			false
		);
	}

	@SuppressWarnings("ImplicitThis")
	public RatingConfig(
		Intent storeIntent,
		int styleResId,
		String email
	) {
		// No purchase config is attached; the parcel then gets a 0 marker in its place.
		this(
			storeIntent,
			styleResId,
			email,
			null,
			false,
			false,
			5,
			CollectionsKt.emptyList(),
			true,
			5,
			false,
			3,
			false
		);
	}

	/**
	 * Asks whether the app holds ACCESS_NETWORK_STATE, using the application context from the
	 * delegate singleton.
	 */
	private boolean getHasNetworkPermission() {
		ApplicationDelegateBase applicationDelegateBase = ApplicationDelegateBase.getInstance();
		Intrinsics.checkNotNullExpressionValue(applicationDelegateBase, "ApplicationDelegateBase.getInstance()");
		Context context = applicationDelegateBase.getApplicationContext();
		Intrinsics.checkNotNullExpressionValue(context, "context");
		return ContextCompat.checkSelfPermission(context, "android.permission.ACCESS_NETWORK_STATE") ==
			PackageManager.PERMISSION_GRANTED;
	}

	/**
	 * The debug flag comes from the ServiceLocator singleton and is read on every call rather than
	 * cached.
	 */
	private boolean getIsDebugMode() {
		ServiceLocator platformSpecific = ServiceLocator.getInstance();
		Intrinsics.checkNotNullExpressionValue(platformSpecific, "PlatformSpecific.getInstance()");
		return platformSpecific.isDebugMode();
	}

	// Without the permission the network state cannot be checked, so it is treated as available
	private boolean getIsNetworkAllowed() {
		if (getHasNetworkPermission()) {
			return DeviceUtils.hasInternet();
		}
		return true;
	}

	/**
	 * If storeSupportsRating is false, the && stops there, and neither the exception flag nor the
	 * network is checked.
	 */
	private boolean getIsRatingEligible() {
		return storeSupportsRating && !userExperienceSettings.hasThrownException() && getIsNetworkAllowed();
	}

	public final List<String> getEmailParams() {
		return emailParams;
	}

	public final boolean isFiveStarOnly() {
		return fiveStarOnly;
	}

	public final int getMinRatingToRedirectToStore() {
		return minRatingToRedirectToStore;
	}

	public final RatingSettingsStore getRatingSettings() {
		return ratingSettings;
	}

	public final Intent getStoreIntent() {
		return storeIntent;
	}

	public final int getStyleResId() {
		return styleResId;
	}

	public final boolean isDarkTheme() {
		return isDarkTheme;
	}

	/**
	 * Reads as showAlways || ((debug && showAlwaysInDebug) ? A : B). In the debug case the prompt
	 * is due on any launch other than the one last recorded: with shownLaunchNumber 4 and launch
	 * count 4 the result is false, and at launch 5 it is true. Otherwise it needs
	 * getIsRatingEligible() and RatingRules.isRatingDue.
	 */
	public final boolean getShouldShowRating() {
		return showAlways || (getIsDebugMode() && showAlwaysInDebug ?
			ratingSettings.getShownLaunchNumber() != userExperienceSettings.getLaunchCount() :
			getIsRatingEligible() && RatingRules.isRatingDue(ratingSettings, userExperienceSettings, ratingThreshold, maxShowCount));
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel parcel, int flags) {
		// Writes only the thirteen constructor values; createFromParcel reads them in this same
		// order.
		Intrinsics.checkNotNullParameter(parcel, "parcel");
		parcel.writeParcelable(storeIntent, flags);
		parcel.writeInt(styleResId);
		parcel.writeString(email);
		// The 1/0 marker lets the reader know whether the purchase config follows. The config's
		// fields are written inline rather than through writeParcelable, so the reader calls
		// PurchaseFlowConfig.CREATOR directly.
		if (purchaseInput != null) {
			parcel.writeInt(1);
			purchaseInput.writeToParcel(parcel, 0);
		} else {
			parcel.writeInt(0);
		}
		parcel.writeInt(showAlwaysInDebug ? 1 : 0);
		parcel.writeInt(showAlways ? 1 : 0);
		parcel.writeInt(ratingThreshold);
		// Read back with createStringArrayList, so the restored list is an ArrayList even if a
		// different List was passed in.
		parcel.writeStringList(emailParams);
		parcel.writeInt(storeSupportsRating ? 1 : 0);
		parcel.writeInt(minRatingToRedirectToStore);
		parcel.writeInt(fiveStarOnly ? 1 : 0);
		parcel.writeInt(maxShowCount);
		parcel.writeInt(isDarkTheme ? 1 : 0);
	}

	public static final class ParcelCreator implements Parcelable.Creator<RatingConfig> {
		@Override
		public final RatingConfig createFromParcel(Parcel in) {
			Intrinsics.checkNotNullParameter(in, "in");

			// The arguments are evaluated from left to right, so the reads happen in the order
			// writeToParcel wrote them. The nested conditional reads the marker first and then the
			// purchase config's fields.
			return new RatingConfig(
				(Intent)in.readParcelable(RatingConfig.class.getClassLoader()),
				in.readInt(),
				in.readString(),
				(in.readInt() != 0 ?
					PurchaseFlowConfig.CREATOR.createFromParcel(in) :
					null),
				(in.readInt() != 0),
				(in.readInt() != 0),
				in.readInt(),
				in.createStringArrayList(),
				(in.readInt() != 0),
				in.readInt(),
				(in.readInt() != 0),
				in.readInt(),
				(in.readInt() != 0)
			);
		}

		@Override
		public final RatingConfig[] newArray(int size) {
			return new RatingConfig[size];
		}
	}

	/**
	 * Builds a new instance from every given value, so the result also gets its own fresh
	 * LaunchStats and RatingSettingsStore.
	 */
	public final RatingConfig copy(
		Intent storeIntent,
		int styleResId,
		String email,
		PurchaseFlowConfig purchaseInput,
		boolean showAlwaysInDebug,
		boolean showAlways,
		int ratingThreshold,
		List<String> emailParams,
		boolean storeSupportsRating,
		int minRatingToRedirectToStore,
		boolean fiveStarOnly,
		int maxShowCount,
		boolean isDarkTheme
	) {
		Intrinsics.checkNotNullParameter(storeIntent, "storeIntent");
		Intrinsics.checkNotNullParameter(email, "email");
		Intrinsics.checkNotNullParameter(emailParams, "emailParams");

		return new RatingConfig(
			storeIntent,
			styleResId,
			email,
			purchaseInput,
			showAlwaysInDebug,
			showAlways,
			ratingThreshold,
			emailParams,
			storeSupportsRating,
			minRatingToRedirectToStore,
			fiveStarOnly,
			maxShowCount,
			isDarkTheme
		);
	}

	@Override
	public boolean equals(Object obj) {
		// Compares the thirteen constructor values and ignores the two state fields; a
		// non-RatingConfig or null object gives false.
		if (this != obj) {
			if (obj instanceof RatingConfig) {
				RatingConfig ratingConfig = (RatingConfig)obj;
				if (!Intrinsics.areEqual(storeIntent, ratingConfig.storeIntent) ||
					styleResId != ratingConfig.styleResId ||
					!Intrinsics.areEqual(email, ratingConfig.email) ||
					!Intrinsics.areEqual(
						purchaseInput,
						ratingConfig.purchaseInput
					) ||
					(showAlwaysInDebug != ratingConfig.showAlwaysInDebug) ||
					(showAlways != ratingConfig.showAlways) ||
					(ratingThreshold != ratingConfig.ratingThreshold) ||
					(!Intrinsics.areEqual(
						emailParams,
						ratingConfig.emailParams
					)) ||
					(storeSupportsRating != ratingConfig.storeSupportsRating) ||
					(minRatingToRedirectToStore != ratingConfig.minRatingToRedirectToStore) ||
					(fiveStarOnly != ratingConfig.fiveStarOnly) ||
					(maxShowCount != ratingConfig.maxShowCount) ||
					(isDarkTheme != ratingConfig.isDarkTheme)) {
					return false;
				}
			} else {
				return false;
			}
		}


		return true;
	}

	@Override
	public int hashCode() {
		// Folds the same thirteen fields as equals with a multiplier of 31; booleans add 1 or 0.
		int result = ((storeIntent != null ? storeIntent.hashCode() : 0) * 31 + styleResId) * 31;
		result = (result + (email != null ? email.hashCode() : 0)) * 31;
		result = (result + (purchaseInput != null ? purchaseInput.hashCode() : 0)) * 31;
		result = (result + (showAlwaysInDebug ? 1 : 0)) * 31;
		result = ((result + (showAlways ? 1 : 0)) * 31 + ratingThreshold) * 31;
		result = (result + (emailParams != null ? emailParams.hashCode() : 0)) * 31;
		result = ((result + (storeSupportsRating ? 1 : 0)) * 31 + minRatingToRedirectToStore) * 31;
		result = ((result + (fiveStarOnly ? 1 : 0)) * 31 + maxShowCount) * 31;
		return result + (isDarkTheme ? 1 : 0);
	}

	@Override
	public String toString() {
		return "RatingConfig(storeIntent=" +
			storeIntent +
			", styleResId=" +
			styleResId +
			", email=" +
			email +
			", purchaseInput=" +
			purchaseInput +
			", showAlwaysInDebug=" +
			showAlwaysInDebug +
			", showAlways=" +
			showAlways +
			", ratingThreshold=" +
			ratingThreshold +
			", emailParams=" +
			emailParams +
			", storeSupportsRating=" +
			storeSupportsRating +
			", minRatingToRedirectToStore=" +
			minRatingToRedirectToStore +
			", fiveStarOnly=" +
			fiveStarOnly +
			", maxShowCount=" +
			maxShowCount +
			", isDarkTheme=" +
			isDarkTheme +
			")";
	}

	/**
	 * Android looks up this field by name when it rebuilds a RatingConfig from a parcel.
	 */
	public static final Parcelable.Creator<RatingConfig> CREATOR = new ParcelCreator();
}
