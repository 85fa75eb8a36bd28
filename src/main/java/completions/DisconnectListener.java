/*
 * Completion listener for a disconnect task that reports to a SignInPlugin.Delegate:
 * finishWithSuccess on success, and on failure finishWithError with code status and a fixed
 * message.
 */
package completions;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

public final class DisconnectListener implements OnCompleteListener {
    public final int type;
    public final Object owner;

    public DisconnectListener(Object owner, int type) {
        this.type = type;
        this.owner = owner;
    }

    @Override
    public void onComplete(Task task) {
        // owner must be a SignInPlugin.Delegate; the task's exception is not passed on, so every
        // failure reports the same code and message.
        signin.SignInPlugin.Delegate delegate = (signin.SignInPlugin.Delegate) owner;
        if (task.isSuccessful()) {
            delegate.finishWithSuccess();
        } else {
            delegate.finishWithError("status", "Failed to disconnect.");
        }
    }
}
