/*
 * Keeps a Handler.Callback and prepares content sources, giving each source a new
 * ConnectionListener bound to this registry.
 */
package app.channel;

import android.os.Handler;

public final class SourceRegistry {
    public final Handler.Callback listener;

    public SourceRegistry(Handler.Callback listener) {
        this.listener = listener;
    }

    public void prepare(sources.ContentSource source) {
        source.prepare(new ConnectionListener(this));
    }
}
