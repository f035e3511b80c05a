package com.zenrolio.foundation.android.resources;

public final class EventBus {

    /**
     * The one shared instance; the private constructor prevents any other from being created.
     */
    public static final EventBus instance = new EventBus();

    private static final kotlinx.coroutines.c2.a<Object> events = kotlinx.coroutines.c2.e_2.b(0, 1, null, 5, null);
    private static final kotlinx.coroutines.c2.b_2<Object> eventFlow = events;

    private EventBus() {
    }

    public final void post(Object event) {
        events.a(event);
    }
}
