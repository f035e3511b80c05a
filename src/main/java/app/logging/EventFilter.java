/*
 * Decides for each event whether a logger forwards it; true keeps the event.
 */
package app.logging;

public interface EventFilter {
    boolean accepts(LogEvent logEvent);
}
