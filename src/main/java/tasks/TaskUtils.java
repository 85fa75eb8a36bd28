/*
 * Bridges callables and Task2. callAsync runs a callable on a new thread and completes a
 * TaskCompletionSource2 with its outcome. await blocks until the task completes, then returns the
 * result or throws the failure wrapped in an ExecutionException.
 */
package tasks;

import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutionException;

import taskapi.Task2;
import taskimpl.TaskCompletionSource2;

public final class TaskUtils {
    public static <T> Task2<T> callAsync(Callable<T> callable) {
        TaskCompletionSource2<T> task = new TaskCompletionSource2<>();
        // Starts one fresh thread per call with no pool, so the callable never runs on the
        // caller's thread.
        new Thread(() -> {
            try {
                task.setResult(callable.call());
            } catch (Exception e) {
                task.setException(e);
            }
        }).start();
        return task;
    }

    public static <T> T await(Task2<T> task) throws ExecutionException, InterruptedException {
        CountDownLatch done = new CountDownLatch(1);
        // If the task is already complete, the listener counts down at once and the wait below
        // returns without blocking.
        task.addOnCompleteListener(done::countDown);
        done.await();
        // Read only after the latch opens, so the outcome is set by now; getCause on the thrown
        // exception gives the original failure, which the tests rely on.
        if (task.exception != null) {
            throw new ExecutionException(task.exception);
        }
        return task.result;
    }
}
