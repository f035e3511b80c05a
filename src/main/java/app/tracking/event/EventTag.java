/*
 * Marker interface that declares no methods.
 */
package app.tracking.event;

public interface EventTag {
}
