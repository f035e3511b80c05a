/*
 * Callback contract that receives general events through onEvent and ProductEvent data through
 * onEventData.
 */
package app.tracking.event;

public interface EventListener {
    void onEvent(EventInfo event);
    void onEventData(ProductEvent data);
}
