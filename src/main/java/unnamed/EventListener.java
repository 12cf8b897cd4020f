/*
 * Callback contract that receives an Event and one untyped parameter.
 */
package unnamed;

public interface EventListener {
    void onEvent(Event event, Object param);
}
