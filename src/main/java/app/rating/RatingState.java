/*
 * Immutable result of RatingPolicy.getRatingState: whether to show the rating prompt and which
 * attempt tier produced that decision. Equality, hashing and the text form all use both fields, so
 * two states with the same values are interchangeable.
 */
package app.rating;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class RatingState {
    public final boolean shouldShow;
    /**
     * Holds -1 when the decision came from a rule outside the tiered retries, otherwise the tier
     * number from 1 to 4.
     */
    public final int attempt;

    public RatingState(boolean shouldShow, int attempt) {
        this.shouldShow = shouldShow;
        this.attempt = attempt;
    }

    public final int getAttempt() {
        return attempt;
    }


    public final boolean getShouldShow() {
        return shouldShow;
    }


    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof RatingState)) {
            return false;
        } else {
            RatingState ratingState = (RatingState) other;
            if (this.shouldShow != ratingState.shouldShow) {
                return false;
            } else {
                return this.attempt == ratingState.attempt;
            }
        }
    }

    @Override
    public int hashCode() {
        // Combines both fields with the usual 31 multiplier, matching equals.
        return Boolean.hashCode(this.shouldShow) * 31 + Integer.hashCode(this.attempt);
    }


    @Override
    public String toString() {
        return "RatingState(shouldShow=" + this.shouldShow + ", attempt=" + this.attempt + ")";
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
