/*
 * Wraps one named event parameter. The private constructor limits values to the six types produced
 * by the factory methods, and ParameterBundleLogger maps those types to bundle entries.
 */
package app.logging;

public class LogParam<T> {
    private final String name;
    private final T value;

    private LogParam(String name, T value) {
        this.name = name;
        this.value = value;
    }

    /**
     * Only this factory takes a primitive, so its value is never null; the other factories accept
     * boxed values that may be null.
     */
    public static LogParam<Integer> ofInt(String name, int value) {
        return new LogParam<>(name, Integer.valueOf(value));
    }

    public static LogParam<Boolean> ofBoolean(String name, Boolean value) {
        return new LogParam<>(name, value);
    }

    public static LogParam<Double> ofDouble(String name, Double value) {
        return new LogParam<>(name, value);
    }

    public static LogParam<Float> ofFloat(String name, Float value) {
        return new LogParam<>(name, value);
    }

    public static LogParam<Long> ofLong(String name, Long value) {
        return new LogParam<>(name, value);
    }

    public static LogParam<String> ofString(String name, String value) {
        return new LogParam<>(name, value);
    }

    public String getName() {
        return this.name;
    }

    public T getValue() {
        return this.value;
    }

    public String toString() {
        return "{" + this.name + ": " + this.value + "}";
    }
}
