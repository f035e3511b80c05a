/*
 * Marker type with no members, used for events passed to EventListener.onEvent.
 */
package app.tracking.event;

public interface EventInfo {
}
