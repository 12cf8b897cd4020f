/*
 * Passes events to the host on a background task. onEvent queues each event and starts run()
 * through host.g().execute only when no run is marked as running. run() hands envelopes to host.l
 * until the queue stays empty. The running flag, changed under the instance lock at start and at
 * normal stop, links the two.
 */
package unnamed;

import java.util.logging.Level;

public final class EventQueueDispatcher implements Runnable, EventListener {

    private final ErrorConverter host;
    private final EventQueue queue;
    private volatile boolean running;

    public EventQueueDispatcher(ErrorConverter host) {
        this.host = host;
        queue = new EventQueue();
    }

    @Override
    public void onEvent(EventSubscription type, Object source) {
        EventEnvelope envelope = EventEnvelope.a(type, source);
        // The enqueue and the running check happen together under the lock. Because of this, run()
        // cannot clear the flag between them, which would leave an event queued with no task to
        // drain it.
        synchronized (this) {
            queue.a(envelope);
            if (!running) {
                running = true;
                host.g().execute(this);
            }
        }
    }

    @Override
    public void run() {
        // Drain the queue until it stays empty after a one second wait
        boolean stopped = false;
        try {
            while (true) {
                EventEnvelope envelope = queue.c(1000);
                if (envelope == null) {
                    // A timed poll that returns empty is checked once more under the lock before
                    // the task stops. An event that onEvent queued just before running is cleared
                    // is then still handled.
                    synchronized (this) {
                        envelope = queue.b();
                        if (envelope == null) {
                            running = false;
                            stopped = true;
                            return;
                        }
                    }
                }
                host.l(envelope);
            }
        }
        catch (InterruptedException error) {
            host.h().b(Level.WARNING, Thread.currentThread().getName() + " was interruppted", error);
        }
        finally {
            // On a normal exit, running was already cleared under the lock. Clearing it again here
            // could overwrite a true value set by a new run. This path only covers an interrupt or
            // an exception from host.l.
            if (!stopped) {
                running = false;
            }
        }
    }
}
