/*
 * Immutable wrapper that carries one MediaTimeline from PlaybackLoop to the engine's listeners.
 */
package app.channel;

public final class PlaybackSnapshot {
    public final mediacore.MediaTimeline detail;

    public PlaybackSnapshot(mediacore.MediaTimeline detail) {
        this.detail = detail;
    }
}
