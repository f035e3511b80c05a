/*
 * Relays posted objects through one process-wide shared flow that has no replay and one buffer
 * slot, behind a single instance.
 */
package com.zenrolio.foundation.android.resources;

public final class EventBus {

    public static final EventBus instance = new EventBus();

    private static final kotlinx.coroutines.flow.MutableSharedFlow<Object> events = kotlinx.coroutines.flow.SharedFlowKt.MutableSharedFlow(0, 1, kotlinx.coroutines.channels.BufferOverflow.SUSPEND);
    private static final kotlinx.coroutines.flow.SharedFlow<Object> eventFlow = events;

    private EventBus() {
    }

    public final void post(Object event) {
        // tryEmit never suspends, and its result is discarded.
        events.tryEmit(event);
    }
}
