/*
 * Logs one analytics event when run and completes the TaskCompletionSource with null on success,
 * or with the exception on failure.
 */
package sources;

import com.google.android.gms.tasks.TaskCompletionSource;

public final class DeferredCall implements Runnable {
    public final int type;
    public final Object owner;
    public final analytics.AnalyticsApi.EventOptions options;
    public final String name;
    public final TaskCompletionSource source;

    public DeferredCall(Object owner, analytics.AnalyticsApi.EventOptions options, String name,
            TaskCompletionSource source, int type) {
        this.type = type;
        this.owner = owner;
        this.options = options;
        this.name = name;
        this.source = source;
    }

    @Override
    public void run() {
        try {
            ((analytics.AnalyticsPlugin) owner).logEvent(name, options);
            source.setResult(null);
        } catch (Exception e) {
            source.setException(e);
        }
    }
}
