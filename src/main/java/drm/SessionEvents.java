/*
 * Keeps session receivers in a ListenerRegistry, and on dispatch hands each receiver to the given
 * ValueConsumer.
 */
package drm;

import listening.ListenerRegistry;
import listening.ValueConsumer;

public final class SessionEvents {
    private final ListenerRegistry receivers = new ListenerRegistry();

    public void add(Receiver receiver) {
        receivers.add(receiver);
    }

    public void dispatch(ValueConsumer event) {
        // event::accept adapts the ValueConsumer to a ListenerEvent, so each registered Receiver
        // is passed to accept in registration order.
        receivers.send(event::accept);
    }

    public interface Receiver {
        void onSessionError(Exception error);
    }
}
