/*
 * Queues topic subscribe and unsubscribe operations and applies them in order when startSync runs.
 * Each enqueue returns the operation's task, which completes with null once the operation is
 * applied.
 */
package messagingsupport;

import com.google.android.gms.tasks.Task;

import java.util.ArrayDeque;
import java.util.HashSet;
import java.util.Set;

public final class OperationQueue {
    public final Set<String> topics = new HashSet<>();
    private final ArrayDeque<QueuedOperation> pending = new ArrayDeque<>();

    public synchronized Task<Void> enqueue(QueuedOperation operation) {
        // Both methods are synchronized, so an operation enqueued during startSync waits until the
        // drain ends and is applied only on the next startSync.
        pending.add(operation);
        return operation.done.getTask();
    }

    // "S" subscribes to the operation's topic, "U" unsubscribes from it.
    public synchronized void startSync() {
        QueuedOperation operation;
        while ((operation = pending.poll()) != null) {
            // Any op other than S removes the topic, and removing an absent topic changes nothing;
            // subscribing twice keeps one entry.
            if (operation.op.equals("S")) {
                topics.add(operation.topic);
            } else {
                topics.remove(operation.topic);
            }
            operation.done.setResult(null);
        }
    }
}
