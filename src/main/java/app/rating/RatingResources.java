/*
 * Maps a rating value from 1 to 5 to the icon, title, subtitle and button resource ids for the
 * rating screen. The get* methods delegate to the matching get*ResId lookups, and each lookup
 * groups ratings differently. Icons split as 1-4 versus 5, titles as 1-2, 3, 4 and 5, and
 * subtitles and buttons as 1-3 versus 4-5.
 */
package app.rating;

import resources.RatingResIds;
import resources.RatingStrings;

public abstract class RatingResources {

    public static final int getIcon(int ratingValue) {
        return getIconResId(ratingValue);
    }

    public static final int getTitle(int ratingValue) {
        return getTitleResId(ratingValue);
    }

    public static final int getSubtitle(int ratingValue) {
        return getSubtitleResId(ratingValue);
    }

    public static final int getButtonText(int ratingValue) {
        return getButtonResId(ratingValue);
    }

    /**
     * Any value outside 1..5, including 0 for a user who has not rated, throws
     * IllegalStateException, as the other three lookups also do.
     */
    public static final int getIconResId(int ratingValue) {
        int cantidad1;
            if (ratingValue == 1 || ratingValue == 2 || ratingValue == 3 || ratingValue == 4) {
                cantidad1 = RatingResIds.iconRating1To4;
            } else if (ratingValue == 5) {
                cantidad1 = RatingResIds.iconRating5;
            } else {
                throw new IllegalStateException("Rating value must be in range [1, 5]".toString());
            }
        return cantidad1;
    }

    public static final int getTitleResId(int ratingValue) {
        int cantidad1;
        // Titles are the only lookup that gives ratings 3 and 4 separate resources; for example, 2
        // yields titleRating1To2 and 4 yields titleRating4.
        switch (ratingValue) {
            case 1:
            case 2:
                cantidad1 = RatingStrings.titleRating1To2;
                break;
            case 3:
                cantidad1 = RatingStrings.titleRating3;
                break;
            case 4:
                cantidad1 = RatingStrings.titleRating4;
                break;
            case 5:
                cantidad1 = RatingStrings.titleRating5;
                break;
            default:
                throw new IllegalStateException("Rating value must be in range [1, 5]".toString());
        }
        return cantidad1;
    }

    /**
     * Here rating 4 shares its subtitle with 5, although in getIconResId it shares its icon with
     * 1-3.
     */
    public static final int getSubtitleResId(int ratingValue) {
        int cantidad1;
        if (ratingValue == 1 || ratingValue == 2 || ratingValue == 3) {
            cantidad1 = RatingResIds.subtitleRating1To3;
        } else if (ratingValue == 4 || ratingValue == 5) {
            cantidad1 = RatingResIds.subtitleRating4To5;
        } else {
            throw new IllegalStateException("Rating value must be in range [1, 5]".toString());
        }
        return cantidad1;
    }

    public static final int getButtonResId(int ratingValue) {
        int cantidad1;
        if (ratingValue == 1 || ratingValue == 2 || ratingValue == 3) {
            cantidad1 = RatingResIds.buttonRating1To3;
        } else if (ratingValue == 4 || ratingValue == 5) {
            cantidad1 = RatingResIds.buttonRating4To5;
        } else {
            throw new IllegalStateException("Rating value must be in range [1, 5]".toString());
        }
        return cantidad1;
    }
}
