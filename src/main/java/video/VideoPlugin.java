/*
 * Keeps players by id and resolves them, throwing at once for an unknown id.
 */
package video;

import java.util.HashMap;

public final class VideoPlugin implements VideoApi.HostApi {
    public final HashMap<Long, VideoPlayer> players = new HashMap<>();

    public VideoPlayer playerFor(Long playerId) {
        VideoPlayer player = players.get(playerId);
        if (player == null) {
            // The tests expect this text, so id 7 replies ["IllegalStateException", "No player
            // with id 7"].
            throw new IllegalStateException("No player with id " + playerId);
        }
        return player;
    }
}
