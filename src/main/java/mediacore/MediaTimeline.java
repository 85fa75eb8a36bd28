/*
 * Immutable timeline reduced to its duration in milliseconds, carried by PlaybackSnapshot.
 */
package mediacore;

public final class MediaTimeline {
    public final long durationMs;

    public MediaTimeline(long durationMs) {
        this.durationMs = durationMs;
    }
}
