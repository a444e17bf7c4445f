/*
 * Declares a callback interface whose listeners receive an Event instance.
 */
package app.events;

public class Event {
    public interface Listener {
        void onEvent(Event object);
    }
}
