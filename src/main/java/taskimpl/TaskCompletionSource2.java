/*
 * Completes a Task2 exactly once from any thread. setResult or setException records the outcome
 * under the lock and runs the queued listeners. A listener added after completion runs at once on
 * the thread that adds it.
 */
package taskimpl;

import java.util.ArrayList;
import java.util.List;

import taskapi.Task2;

public class TaskCompletionSource2<T> extends Task2<T> {
    /**
     * Guards complete, result, exception and the listener list; both complete and
     * addOnCompleteListener hold it.
     */
    public final Object lock = new Object();
    private final List<Runnable> listeners = new ArrayList<>();

    public void setResult(T result) {
        complete(result, null);
    }

    public void setException(Exception exception) {
        complete(null, exception);
    }

    private void complete(T result, Exception exception) {
        synchronized (lock) {
            // Only the first completion counts; later setResult or setException calls are ignored.
            if (!complete) {
                complete = true;
                this.result = result;
                this.exception = exception;
                // Listeners run on the completing thread while the lock is still held.
                notifyCallbacks();
            }
        }
    }

    public void notifyCallbacks() {
        listeners.forEach(Runnable::run);
        listeners.clear();
    }

    @Override
    public void addOnCompleteListener(Runnable listener) {
        synchronized (lock) {
            if (!complete) {
                listeners.add(listener);
                return;
            }
        }
        // Reached only when the task is already complete; the listener runs outside the lock, on
        // the caller's thread.
        listener.run();
    }
}
