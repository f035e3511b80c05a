/*
 * Static entry point to which DefaultEventListener hands each received event and itself.
 */
package app.tracking.event;

public final class EventDispatcher {
    public static void dispatch(EventListener listener, EventInfo event) {
    }
}
