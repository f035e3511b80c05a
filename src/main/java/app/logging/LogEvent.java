/*
 * Pairs an event name with its parameters and renders both as the text that toString and hashCode
 * are built from.
 */
package app.logging;

import java.util.Arrays;

public class LogEvent {
    private final String name;
    private final LogParam<?>[] params;

    public LogEvent(String name, LogParam<?>... params) {
        this.name = name;
        this.params = params;
    }

    public String getName() {
        return this.name;
    }

    public LogParam<?>[] getParams() {
        return this.params;
    }

    @Override
    public int hashCode() {
        return toString().hashCode();
    }

    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("Event: ");
        sb.append(this.name);
        // Parameters are listed only when present. Name "Open" with ofInt("n", 3) gives "Event:
        // Open [{n: 3}]", and with no parameters it gives "Event: Open".
        sb.append(this.params.length > 0 ? " " + Arrays.asList(this.params) : "");
        return sb.toString();
    }
}
