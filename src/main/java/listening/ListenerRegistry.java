/*
 * Stores listeners and delivers an event to each one in registration order.
 */
package listening;

import java.util.concurrent.CopyOnWriteArrayList;

public final class ListenerRegistry {
    /**
     * Copy-on-write, so send iterates a snapshot: a listener added during delivery is first called
     * on the next send, and iteration never hits a ConcurrentModificationException.
     */
    private final CopyOnWriteArrayList<Object> listeners = new CopyOnWriteArrayList<>();

    public void add(Object listener) {
        // Duplicates are kept, and each is called once per add.
        listeners.add(listener);
    }

    public void send(ListenerEvent event) {
        for (Object listener : listeners) {
            event.invoke(listener);
        }
    }

    public interface ListenerEvent {
        void invoke(Object listener);
    }
}
