/*
 * Runnable that resets an AnalyticsPlugin and settles a TaskCompletionSource with a null result
 * when reset returns, or with the thrown exception otherwise.
 */
package app.channel;

import com.google.android.gms.tasks.TaskCompletionSource;

public final class BackgroundTask implements Runnable {
    public final int type;
    public final Object owner;
    public final TaskCompletionSource source;

    public BackgroundTask(Object owner, TaskCompletionSource source, int type) {
        this.type = type;
        this.owner = owner;
        this.source = source;
    }

    @Override
    public void run() {
        // Any Exception, including a ClassCastException when owner is not an AnalyticsPlugin,
        // completes the task with that exception instead of escaping run.
        try {
            ((analytics.AnalyticsPlugin) owner).reset();
            source.setResult(null);
        } catch (Exception e) {
            source.setException(e);
        }
    }
}
