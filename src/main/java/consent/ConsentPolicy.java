/*
 * Decides whether the consent form should be shown again and records each showing. Its counters
 * live in KeyValueStore under consent_repeat_count, consent_last_show_session and
 * consent_last_show_time. Session numbers (launches) and the first-session time come from
 * LaunchStats. recordShown advances exactly the values that shouldShowConsent reads, so
 * both must use the same storage for the spacing to take effect.
 */
package consent;

import app.tracking.KeyValueStore;

import kotlin.jvm.internal.DefaultConstructorMarker;

import com.zenrolio.foundation.android.ApplicationDelegateBase;
import com.zenrolio.foundation.android.connectivity.AppPreferences;
import com.zenrolio.foundation.android.launchstats.LaunchStats;

import java.util.Date;

public final class ConsentPolicy {
    public static final ConsentPolicyCompanion COMPANION = new ConsentPolicyCompanion(null);
    public final KeyValueStore settings;
    public final LaunchStats userExperienceSettings;

    public static final class ConsentPolicyCompanion {
        public ConsentPolicyCompanion() {
        }

        public ConsentPolicyCompanion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }

    public ConsentPolicy() {
        // Mask 3 sets both low bits, so the four-argument constructor supplies the default storage
        // and the default experience settings.
        this(null, null, 3, null);
    }

    public final boolean isOlderThan(Date date, int days) {
        // True once the current time is past date plus days whole days, with 86400000 ms per day.
        // days is widened to long before the multiply, so large day counts do not overflow int.
        return new Date(System.currentTimeMillis()).after(new Date(date.getTime() + (days * 86400000L)));
    }

    public final int getRepeatCount() {
        // An unset count reads as 1, which is the state before any recorded showing.
        return this.settings.getInt("consent_repeat_count", 1);
    }

    public final void recordShown() {
        // The first call moves the count from the default 1 to 2. The session number and timestamp
        // stored next become the baseline for the next check.
        this.settings.setInt("consent_repeat_count", this.settings.getInt("consent_repeat_count", 1) + 1);
        this.settings.setInt("consent_last_show_session", this.userExperienceSettings.getLaunchCount());
        this.settings.setLong("consent_last_show_time", System.currentTimeMillis());
    }

    // Each repeat waits ten more sessions and five more days than the one before.
    public final boolean shouldShowConsent() {
        int sessionCount = this.userExperienceSettings.getLaunchCount();
        int repeatIndex = this.settings.getInt("consent_repeat_count", 1) - 1;
        // With no showing recorded, the baseline time falls back to the first session's time.
        Date date = new Date(this.settings.getLong("consent_last_show_time", this.userExperienceSettings.getFirstSessionTime()));
        int lastShowSession = this.settings.getInt("consent_last_show_session", 1);
        // More than 90 days after that baseline, the form is never repeated.
        if (isOlderThan(date, 90)) {
            return false;
        }
        Date nextShowDate = new Date(date.getTime() + repeatIndex * 5 * 86400000L);
        // Example: count 3 gives index 2. With last show session 4, the form shows again only from
        // session 25 onward, and only once ten days have passed since the last showing. With
        // nothing recorded, index 0 just needs any session after session 1.
        return sessionCount > (repeatIndex * 10) + lastShowSession && new Date().after(nextShowDate);
    }

    public ConsentPolicy(KeyValueStore preferenceStorage, LaunchStats userExperienceSettings) {
        this.settings = preferenceStorage;
        this.userExperienceSettings = userExperienceSettings;
    }

    public ConsentPolicy(KeyValueStore preferenceStorage, LaunchStats userExperienceSettings, int i, DefaultConstructorMarker defaultConstructorMarker) {
        // Bit 1 replaces the storage with a new AppPreferences and bit 2 replaces the
        // settings with the application delegate's. Where a bit is set, the explicit argument is
        // ignored.
        this((i & 1) != 0 ? new AppPreferences() : preferenceStorage, (i & 2) != 0 ? ApplicationDelegateBase.getInstance().getLaunchStats() : userExperienceSettings);
    }
}
