/*
 * Main-thread Handler callback that turns message 22 into a PlaybackSnapshot of the source's
 * current timeline and hands it to the engine.
 */
package app.channel;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public final class PlaybackLoop implements Handler.Callback {
    /**
     * Bound to the main looper, so handleMessage always runs on the main thread.
     */
    public final Handler handler = new Handler(Looper.getMainLooper(), this);
    public final PlaybackEngineImpl engine;
    public final sources.ContentSource source;

    public PlaybackLoop(PlaybackEngineImpl engine, sources.ContentSource source) {
        this.engine = engine;
        this.source = source;
    }

    @Override
    public boolean handleMessage(Message message) {
        // Returning false leaves every other message code to the Handler's own handleMessage.
        if (message.what != 22) {
            return false;
        }
        // The timeline is read when the message is handled, not when it was sent.
        engine.onSnapshot(new PlaybackSnapshot(source.timeline));
        return true;
    }
}
