/*
 * Log severities ordered by numeric value, from Debug 0 to Fatal 4, which LevelFilter compares.
 */
package app.util.log;

public enum Level {
    Debug(0),
    Info(1),
    Warn(2),
    Error(3),
    Fatal(4);

    private final int value;

    Level(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
