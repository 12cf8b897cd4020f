package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.ConcurrentMap;

public class EventBus {

    /**
     * One listener queue per event name. ConcurrentLinkedQueue iterators are weakly consistent, so
     * a listener may remove itself during emit without a ConcurrentModificationException.
     */
    private ConcurrentMap<String, ConcurrentLinkedQueue<Listener>> listenersByEvent;

    /**
     * Listener to be attached to an event.
     */
    public static interface Listener {
        /**
         * Will be called when the event is emitted.
         *
         * @param args event arguments
         */
        void call(Object... args);
    }

    /**
     * Default constructor.
     */
    public EventBus(){
        this.listenersByEvent = new ConcurrentHashMap<String, ConcurrentLinkedQueue<Listener>>();
    }

    /**
     * listener2 is the registered entry. Matching a OnceListener by its wrapped listener lets
     * off() cancel a once() subscription using the original listener.
     */
    private static boolean sameListener(Listener listener1, Listener listener2) {
        if(listener1.equals(listener2)) {
            return true;
        } else if (listener2 instanceof OnceListener) {
            return listener1.equals( ((OnceListener)listener2).listener );
        } else {
            return false;
        }
    }

    /**
     * Emits an event.
     *
     * @param event the event to emit.
     * @param args the arguments
     * @return self
     */
    public EventBus emit(String event, Object... args) {
        ConcurrentLinkedQueue<Listener> listeners = this.listenersByEvent.get(event);

        if(listeners != null) {
            // Listeners run on the calling thread in registration order. One added or removed
            // during this loop may or may not be called.
            for (Listener listener : listeners) {
                listener.call(args);
            }
        }

        return this;
    }


    /**
     * Checks for listeners for this event.
     *
     * @param event String event
     * @return true if listeners attached for this event. False otherwise
     */
    public boolean hasListeners(String event) {
        ConcurrentLinkedQueue<Listener> listeners = listenersByEvent.get(event);
        return listeners != null && !listeners.isEmpty();
    }

    /**
     * Gets list of listeners for this event.
     *
     * @param event String event
     * @return list of listeners for this event
     */
    public List<Listener> getListeners(String event) {
        ConcurrentLinkedQueue<Listener> listeners = listenersByEvent.get(event);
        // Returns a copy, so changing it does not affect subscriptions. once() entries appear as
        // OnceListener wrappers.
        return listeners != null ? new ArrayList<Listener>( listeners ) : new ArrayList<Listener>(0);
    }

    /**
     * Removes all listeners from this bus.
     *
     * @return self
     */
    public EventBus clearAll() {
        this.listenersByEvent.clear();
        return this;
    }

    /**
     * Removes all listeners for a given event.
     *
     * @param event String event
     * @return self
     */
    public EventBus removeAll(String event) {
        this.listenersByEvent.remove(event);
        return this;
    }

    /**
     * Removes the listener subscribed for the event.
     *
     * @param event String event
     * @param listener Listener
     * @return self
     */
    public EventBus off(String event, Listener listener) {
        ConcurrentLinkedQueue<Listener> listeners = this.listenersByEvent.get(event);
        if(listeners != null) {
            for(Iterator<Listener> iter = listeners.iterator(); iter.hasNext();) {
                Listener l = iter.next();
                // Only the first match is removed, so a listener registered twice needs two off()
                // calls.
                if(sameListener(listener, l)) {
                    iter.remove();
                    break;
                }
            }
        }
        return this;
    }

    /**
     * Subscribes a listener to the event.
     *
     * @param event String event
     * @param listener Listener
     * @return self
     */
    public EventBus on(String event, Listener listener){
        ConcurrentLinkedQueue<Listener> listeners = this.listenersByEvent.get(event);

        if(listeners == null) {
            listeners = new ConcurrentLinkedQueue<Listener>();
            // putIfAbsent handles two threads creating a queue for the same event. The loser
            // adopts the winner's queue, so neither listener is lost.
            ConcurrentLinkedQueue<Listener> old = this.listenersByEvent.putIfAbsent(event, listeners);
            if(old != null) {
                listeners = old;
            }
        }

        // No duplicate check: the same listener added twice is called twice per emit.
        listeners.add(listener);
        return this;
    }


    /**
     * Subscribes a listener for the next emission of the event only; it detaches itself when called.
     *
     * @param event String event
     * @param listener Listener
     * @return self
     */
    public EventBus once(final String event, Listener listener) {
        this.on(event, new OnceListener(event, listener));
        return this;
    }

    /**
     * Inner class bound to this bus, so it detaches from the bus that created it.
     */
    public class OnceListener implements Listener {

        public final Listener listener;
        public final String eventName;

        public OnceListener(String event, Listener listener) {
            this.listener = listener;
            this.eventName = event;
        }

        @Override
        public void call(Object... args) {
            // Detaching before the call means an emit of the same event from inside the listener
            // does not reach it again.
            EventBus.this.off(this.eventName, this); // this detach myself.
            listener.call(args);
        }
    }
}
