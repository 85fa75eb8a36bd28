/*
 * Holds the playback engine of one player; VideoPlugin looks players up by id.
 */
package video;

import app.channel.PlaybackEngine;

public final class VideoPlayer {
    public final PlaybackEngine engine;

    public VideoPlayer(PlaybackEngine engine) {
        this.engine = engine;
    }
}
