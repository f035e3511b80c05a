/*
 * Persists rating state in key-value preferences and implements RatingSettings on top of them.
 * Reads return fixed defaults when a key is absent, while the write methods record what the rating
 * screen did. markRatingShown stamps the shown launch and date, and markStoreTimeStart followed by
 * recordStoreTime turns a start mark into an elapsed store time.
 */
package app.rating;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import com.zenrolio.foundation.android.ApplicationDelegateBase;

import storage.PreferenceStorage;
import storage.SharedPreferenceStorage;

import settings.UserExperienceSettings;

import java.util.Date;

public final class RatingPreferences implements RatingSettings {
    public final PreferenceStorage preferences;
    public final UserExperienceSettings userSettings;

    /**
     * A null name uses the application settings directly; any other name wraps them in a
     * SharedPreferenceStorage under that name.
     */
    public RatingPreferences(String name) {
        PreferenceStorage prefs;
        if (name == null) {
            prefs = ApplicationDelegateBase.getApplicationSettings();
        } else {
            prefs = new SharedPreferenceStorage(ApplicationDelegateBase.getApplicationSettings(), name);
        }

        preferences = prefs;
        userSettings = ApplicationDelegateBase.getInstance().getUserExperienceSettings();
    }

    public RatingPreferences() {
        this(null, 1, null);
    }

    // Constructor with default mask
    public RatingPreferences(String name, int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? null : name);
    }


    public int getShowCount() {
        return preferences.getInt("RATING_SHOW_COUNT", 0);
    }

    @Override
    public int getRatingValue() {
        return preferences.getInt("RATING_VALUE", 0);
    }

    @Override
    public int getAttempt() {
        return preferences.getInt("RATING_ATTEMPT", 0);
    }

    @Override
    public boolean isScreenDisplayed() {
        return preferences.getBoolean("RATING_SCREEN_DISPLAYED", false);
    }

    @Override
    public int getShownLaunchNumber() {
        return preferences.getInt("RATING_SHOWN_LAUNCH_NUMBER", 0);
    }

    @Override
    public Date getShownDate() {
        // With no stored date the current time is returned, so a prompt that was never shown looks
        // as if it was just shown, and RatingPolicy's day-based checks on shownDate stay false.
        return new Date(preferences.getLong("RATING_SHOWN_DATE", System.currentTimeMillis()));
    }

    @Override
    public long getStoreTime() {
        return preferences.getLong("RATING_STORE_TIME", 0L);
    }


    public void setRatingValue(int value) {
        preferences.setInt("RATING_VALUE", value);
    }

    public void setAttempt(int attempt) {
        preferences.setInt("RATING_ATTEMPT", attempt);
    }

    /**
     * The show count is read before it is written, so it rises by exactly one per call; for
     * example, 2 becomes 3.
     */
    public void markRatingShown() {
        preferences.setBoolean("RATING_SCREEN_DISPLAYED", true);
        preferences.setInt("RATING_SHOWN_LAUNCH_NUMBER", userSettings.getLaunchCount());
        preferences.setInt("RATING_SHOW_COUNT", getShowCount() + 1);
        preferences.setLong("RATING_SHOWN_DATE", System.currentTimeMillis());
    }

    public void markStoreTimeStart() {
        preferences.setLong("RATING_STORE_TIME_MARK", System.currentTimeMillis());
    }

    public boolean hasStoreTimeMark() {
        return preferences.contains("RATING_STORE_TIME_MARK");
    }

    @Override
    public void recordStoreTime() {
        // Without a prior markStoreTimeStart the mark reads 0, so the stored value becomes the
        // full current epoch milliseconds. Removing the mark afterwards makes hasStoreTimeMark
        // false until the next start.
        long storeTimeMark = preferences.getLong("RATING_STORE_TIME_MARK", 0L);
        long newStoreTime = System.currentTimeMillis() - storeTimeMark;
        preferences.setLong("RATING_STORE_TIME", newStoreTime);
        preferences.remove("RATING_STORE_TIME_MARK");
    }

    public void saveUserChoice(RatingChoice choice) {
        Intrinsics.checkNotNullParameter(choice , "choice");
        preferences.setInt("RATING_USER_CHOICE", choice.getValue());
    }

    public static final Companion Companion = new Companion(null);

    public static final class Companion {
        // Empty companion object
        public Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

}
