/*
 * One pending topic operation: the op S or U, the topic name, and a completion source that
 * OperationQueue settles when it applies the operation.
 */
package messagingsupport;

import com.google.android.gms.tasks.TaskCompletionSource;

public final class QueuedOperation {
    public final String op;
    public final String topic;
    /**
     * Created per operation, so each caller's task completes exactly once.
     */
    public final TaskCompletionSource<Void> done = new TaskCompletionSource<>();

    public QueuedOperation(String op, String topic) {
        this.op = op;
        this.topic = topic;
    }
}
