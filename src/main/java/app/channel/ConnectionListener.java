/*
 * Reacts to a content source refresh by resetting messages on the playback loop's handler; the
 * registry's listener must be a PlaybackLoop.
 */
package app.channel;

public final class ConnectionListener implements sources.ContentSource.SourceCaller {
    public final SourceRegistry owner;

    @Override
    public final void onSourceRefreshed(sources.ContentSource source, mediacore.MediaTimeline timeline) {
        PlaybackLoop loop = (PlaybackLoop) owner.listener;
        // Cancel pending message 2 and post message 22 on the playback handler.
        loop.handler.removeMessages(2);
        loop.handler.sendEmptyMessage(22);
    }

    public ConnectionListener(SourceRegistry owner) {
        this.owner = owner;
    }
}
