/*
 * Samples 2D points in polar form. A radius and an angle are each drawn between a min and an
 * optional max, then turned into a Vector through cos and sin. The radius setters clamp negative
 * bounds to zero, while angle bounds are stored as given, in radians as Math.cos and Math.sin
 * expect. The class also draws a base value with jitter. minFactor is stored and returned but no
 * sampling method here reads it.
 */
package sampling;

import geometry.Vector;

import java.util.Random;

public final class PolarSampler {
    public float baseValue;
    public float jitterFactor;
    public final Random random;
    public float minFactor;
    public float minRadius;
    public Float maxRadius;
    public double minAngle;
    public Double maxAngle;

    /**
     * The defaults give a base of 1 with 20% jitter, so sampleJitteredBase falls in [0.8, 1.2).
     * minFactor starts at -1.
     */
    public PolarSampler(Random random) {
        this.random = random;
        this.minFactor = -1.0f;
        this.baseValue = 1.0f;
        this.jitterFactor = 0.2f;
    }

    public final float getMinFactor() {
        return this.minFactor;
    }

    public final double sampleAngle() {
        return this.maxAngle == null
                ? this.minAngle
                : this.minAngle + (this.random.nextDouble() * (this.maxAngle - this.minAngle));
    }

    // Base value shifted by up to jitterFactor of itself in either direction.
    public final float sampleJitteredBase() {
        // Example: base 10, jitter 0.2 and nextFloat 0.75 give 10 + 0.5 * 2 = 11.
        return this.baseValue
                + ((this.random.nextFloat() * 2.0f) - 1.0f) * (this.jitterFactor * this.baseValue);
    }

    public final float sampleRadius() {
        return this.maxRadius == null
                ? this.minRadius
                : this.minRadius + (this.random.nextFloat() * (this.maxRadius - this.minRadius));
    }

    public final Vector sampleVector() {
        // The radius is drawn before the angle, so a seeded Random always yields the same pair
        // order. Example: radius 2 and angle π/2 give about (0, 2).
        float radius = sampleRadius();
        double angle = sampleAngle();
        return new Vector(radius * ((float) Math.cos(angle)), radius * ((float) Math.sin(angle)));
    }

    public final void setMaxAngle(Double maxAngle) {
        this.maxAngle = maxAngle;
    }

    public final void setMaxRadius(Float maxRadius) {
        // A null argument is unboxed here and throws NullPointerException. To clear maxRadius,
        // assign the field directly.
        if (maxRadius < 0) {
            maxRadius = 0.0f;
        }
        this.maxRadius = maxRadius;
    }

    public final void setMinAngle(double minAngle) {
        this.minAngle = minAngle;
    }

    public final void setMinRadius(float minRadius) {
        if (minRadius < 0) {
            minRadius = 0.0f;
        }
        this.minRadius = minRadius;
    }
}
