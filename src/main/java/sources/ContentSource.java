/*
 * Wraps a fixed timeline; prepare reports it to the caller synchronously, on the calling thread,
 * with no loading step.
 */
package sources;

import mediacore.MediaTimeline;

public final class ContentSource {
    public final MediaTimeline timeline;

    public ContentSource(MediaTimeline timeline) {
        this.timeline = timeline;
    }

    public void prepare(SourceCaller caller) {
        caller.onSourceRefreshed(this, timeline);
    }

    public interface SourceCaller {
        void onSourceRefreshed(ContentSource source, MediaTimeline timeline);
    }
}
