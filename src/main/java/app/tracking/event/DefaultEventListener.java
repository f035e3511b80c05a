/*
 * Listener that forwards each event, together with itself, to EventDispatcher.dispatch and ignores
 * product data events.
 */
package app.tracking.event;

public class DefaultEventListener implements EventListener {
    @Override
    public void onEvent(EventInfo event) {
        EventDispatcher.dispatch(this, event);
    }

    @Override
    public void onEventData(ProductEvent event) {

    }
}
