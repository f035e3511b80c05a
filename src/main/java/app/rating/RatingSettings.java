/*
 * Read access to the stored rating state that RatingPolicy uses, plus recordStoreTime to save
 * elapsed store time.
 */
package app.rating;

import java.util.Date;

public interface RatingSettings {
    int getAttempt();

    int getRatingValue();

    boolean isScreenDisplayed();

    int getShownLaunchNumber();

    Date getShownDate();

    long getStoreTime();

    void recordStoreTime();
}
