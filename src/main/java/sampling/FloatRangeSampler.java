/*
 * Draws floats from two separate ranges, primary and secondary, with one shared Random. Each
 * sample is min plus nextFloat() times (max minus min), which lies in [min, max) when max exceeds
 * min. A null max makes that sample return min every time.
 */
package sampling;

import java.util.Random;

public final class FloatRangeSampler {
    public Float primaryMax;
    public float primaryMin;
    public Float secondaryMax;
    public float secondaryMin;
    public final Random random;

    public FloatRangeSampler(Random random) {
        this.random = random;
    }

    public final void setPrimaryRange(float min, Float max) {
        this.primaryMin = min;
        this.primaryMax = max;
    }

    public final void setSecondaryRange(float min, Float max) {
        this.secondaryMin = min;
        this.secondaryMax = max;
    }

    // Without an upper bound the lower bound is returned unchanged.
    public final float samplePrimary() {
        // Example: min 2, max 6 and nextFloat 0.25 give 0.25 * 4 + 2 = 3. The setters do not check
        // order, so a max below min makes the range run downward from min.
        return this.primaryMax == null
                ? this.primaryMin
                : (this.random.nextFloat() * (this.primaryMax - this.primaryMin)) + this.primaryMin;
    }

    public final float sampleSecondary() {
        return this.secondaryMax == null
                ? this.secondaryMin
                : (this.random.nextFloat() * (this.secondaryMax - this.secondaryMin)) + this.secondaryMin;
    }
}
