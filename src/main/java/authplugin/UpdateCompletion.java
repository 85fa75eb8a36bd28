/*
 * Task listener that routes a finished task into an UpdateResult, passing the task's result on
 * success and its exception on failure.
 */
package authplugin;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

public class UpdateCompletion implements OnCompleteListener {
    public final int type;
    public final Object owner;

    public UpdateCompletion(Object owner, int type) {
        this.type = type;
        this.owner = owner;
    }

    @Override
    public void onComplete(Task task) {
        // owner must be an UpdateResult, or this cast throws inside onComplete.
        UpdateResult result = (UpdateResult) owner;
        if (task.isSuccessful()) {
            // getResult is reached only after isSuccessful, because it throws on a failed task.
            result.success(task.getResult());
        } else {
            result.fail(task.getException());
        }
    }
}
