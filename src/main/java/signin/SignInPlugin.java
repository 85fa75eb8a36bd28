/*
 * Tracks one pending sign-in operation per delegate and completes it from a Play services Task.
 * beginOperation stores the callback, and onTaskComplete sends either success or the task's
 * exception message to that callback. Either finish method then clears the slot. Any finish call
 * needs an earlier beginOperation, because it reads pendingOperation.callback directly.
 */
package signin;

import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.tasks.Task;

public final class SignInPlugin {
    public static final class Delegate implements SignInApi.HostApi {
        public final GoogleSignInClient client;
        /**
         * Null when no operation is waiting; beginOperation sets it and either finish method
         * clears it.
         */
        public PendingOperation pendingOperation;

        public Delegate(GoogleSignInClient client) {
            this.client = client;
        }

        // The callers pass null for every result but the void one, so only that is kept.
        public void beginOperation(String method, Object userResult, SignInApi.VoidResult callback,
                Object booleanResult, Object stringResult, Object data) {
            // Replaces any earlier pending operation without completing it.
            pendingOperation = new PendingOperation(callback);
        }

        public void finishWithSuccess() {
            pendingOperation.callback.success();
            // Cleared only after the callback returns, so if the callback throws, the operation
            // stays pending.
            pendingOperation = null;
        }

        public void finishWithError(String code, String message) {
            // Wraps code and message in a PreferencesApi.ApiError; the tests expect the reply to
            // carry both as a two-element list, such as [sign_in_failed, cancelled].
            pendingOperation.callback.error(new prefs.PreferencesApi.ApiError(code, message));
            pendingOperation = null;
        }

        public void onTaskComplete(Task task) {
            if (task.isSuccessful()) {
                finishWithSuccess();
            } else {
                // A failed task's message becomes the error message, so an exception with message
                // "cancelled" gives ("sign_in_failed", "cancelled").
                finishWithError("sign_in_failed", task.getException().getMessage());
            }
        }
    }

    /**
     * Holds only the callback of the operation in flight.
     */
    public static final class PendingOperation {
        public final SignInApi.VoidResult callback;

        public PendingOperation(SignInApi.VoidResult callback) {
            this.callback = callback;
        }
    }
}
