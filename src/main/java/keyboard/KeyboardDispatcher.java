/*
 * Tracks one key event's outcome: handled stays null until done reports whether the event was
 * handled.
 */
package keyboard;

public final class KeyboardDispatcher {
    public static final class PendingEvent {
        public Boolean handled;
        public final DoneCallback done = wasHandled -> handled = wasHandled;

        public interface DoneCallback {
            void onHandled(boolean handled);
        }
    }
}
