/*
 * Buffers each logger call as a queued action until the real loggers are loaded, then replays the
 * queue to each of them in order. Calling setEnabled(true) starts a one-time background load
 * through LoggerProvider. When the load finishes, the loggers are stored, ready is set and the
 * backlog is flushed; after that, each new call is queued and flushed straight away. Calling
 * setEnabled(false) before loading completes discards the queue, so later calls are dropped.
 * Loading and every flush run on one shared single-thread executor, so they execute one after
 * another.
 */
package app.logging;

import android.annotation.SuppressLint;
import android.os.AsyncTask;

import com.zenrolio.foundation.android.ApplicationDelegateBase;

import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;

@SuppressLint({"StaticFieldLeak"})
public class DeferredLogger extends AbstractLogger {
    // With a single thread, a flush submitted after the load task cannot overtake it, and all
    // delivery to the loggers happens on that one thread.
    private static final Executor BACKGROUND_EXECUTOR = Executors.newSingleThreadExecutor();
    private List<Logger> loggers;
    // Guards startLoading so that repeated setEnabled(true) calls start only one load.
    private AtomicBoolean loadStarted = new AtomicBoolean(false);
    private final LoggerProvider loggerProvider;
    // Set to null by setEnabled(false); enqueue and flushPending both treat a null queue as
    // logging being off.
    private ConcurrentLinkedQueue<PendingLogAction> pendingEvents = new ConcurrentLinkedQueue<>();
    private AtomicBoolean ready = new AtomicBoolean(false);

    private static class EventLogEntry implements PendingLogAction {
        private final LogEvent event;

        EventLogEntry(LogEvent logEvent) {
            this.event = logEvent;
        }

        public void deliver(List<Logger> list) {
            for (Logger logger : list) {
                logger.logEvent(this.event);
            }
        }
    }

    private static class ExceptionLogEntry implements PendingLogAction {
        private String message;
        private Throwable throwable;

        ExceptionLogEntry(String message, Throwable throwable) {
            this.message = message;
            this.throwable = throwable;
        }

        public void deliver(List<Logger> list) {
            for (Logger logger : list) {
                logger.logException(this.message, this.throwable);
            }
        }
    }

    // Each queued entry records one Logger call and replays it on every logger, in list order.
    private interface PendingLogAction {
        void deliver(List<Logger> list);
    }

    private static class ValueLogEntry implements PendingLogAction {
        private final String name;
        private final Object value;

        ValueLogEntry(String name, Object value) {
            this.name = name;
            this.value = value;
        }

        public void deliver(List<Logger> list) {
            for (Logger logger : list) {
                logger.logSessionState(this.name, this.value);
            }
        }
    }

    private static class NameLogEntry implements PendingLogAction {
        private final String name;

        NameLogEntry(String name) {
            this.name = name;
        }

        public void deliver(List<Logger> list) {
            for (Logger logger : list) {
                logger.logActivity(this.name);
            }
        }
    }

    public DeferredLogger(LoggerProvider loggerProvider) {
        this.loggerProvider = loggerProvider;
    }

    private void startLoading() {
        if (this.loadStarted.compareAndSet(false, true)) {
            new AsyncTask<Void, Void, List<Logger>>() {
                @Override
                protected List<Logger> doInBackground(Void... params) {
                    return DeferredLogger.this.loggerProvider.getLoggers();
                }

                @Override
                protected void onPostExecute(List<Logger> list) {
                    // An empty or null result from the provider throws on the main thread instead
                    // of completing the load.
                    if (list == null || list.isEmpty()) {
                        throw new RuntimeException("At least one logger must be supplied");
                    }
                    // The loggers must be assigned before ready becomes true, because once ready
                    // is set, enqueue flushes immediately and dispatch reads this field.
                    DeferredLogger.this.loggers = list;
                    ApplicationDelegateBase.getInstance().getExceptionHandler().onLoggersReady();
                    DeferredLogger.this.ready.set(true);
                    DeferredLogger.this.flushPending();
                }
            }.executeOnExecutor(BACKGROUND_EXECUTOR, new Void[0]);
        }
    }

    // Synchronized so that each caller adds its entry and checks ready as one step. Once ready,
    // every call schedules its own flush, and a flush that finds the queue already drained does
    // nothing.
    private synchronized void enqueue(PendingLogAction pendingLogAction) {
        // The queue is dropped once logging is disabled
        ConcurrentLinkedQueue<PendingLogAction> queue = this.pendingEvents;
        if (queue == null) {
            return;
        }
        queue.add(pendingLogAction);
        if (this.ready.get()) {
            flushPending();
        }
    }

    private void dispatch(PendingLogAction pendingLogAction) {
        if (pendingLogAction != null) {
            pendingLogAction.deliver(this.loggers);
        }
    }

    private void flushPending() {
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                // The queue is dropped once logging is disabled, also while the load still runs
                ConcurrentLinkedQueue<PendingLogAction> queue = DeferredLogger.this.pendingEvents;
                while (queue != null && !queue.isEmpty()) {
                    DeferredLogger.this.dispatch((PendingLogAction) queue.poll());
                }
                return null;
            }
        }.executeOnExecutor(BACKGROUND_EXECUTOR, new Void[0]);
    }

    public void logActivity(String activity) {
        enqueue(new NameLogEntry(activity));
    }

    public void logSessionState(String name, Object value) {
        enqueue(new ValueLogEntry(name, value));
    }

    public void setEnabled(boolean enabled) {
        // This only takes effect before the loggers are ready; once loaded, neither value changes
        // anything. Disabling sets ready so that later calls never start a load, and enqueue then
        // returns early on the null queue without flushing.
        if (!this.ready.get()) {
            if (enabled) {
                startLoading();
            } else {
                this.pendingEvents = null;
                this.ready.set(true);
            }
        }
    }

    public void logException(String message, Throwable throwable) {
        enqueue(new ExceptionLogEntry(message, throwable));
    }

    public void logError(Throwable throwable) {
        // This is delivered through logException with a fixed message, so the target loggers
        // receive it as an exception rather than through their logError.
        enqueue(new ExceptionLogEntry("no description", throwable));
    }

    @Override
    protected void sendEvent(LogEvent logEvent) {
        // Reached only after this logger's own filter accepts the event. Each target logger then
        // applies its own filter again in its logEvent.
        enqueue(new EventLogEntry(logEvent));
    }
}
