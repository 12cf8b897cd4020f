package unnamed;

/**
 * The subscription an event is delivered to, as handed to an EventListener.
 */
public final class Event {
}
