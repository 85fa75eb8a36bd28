/*
 * Holds volume and repeat mode and pushes change notices through a ListenerRegistry: a repeat-mode
 * change sends a TaskAdapter of type 1, and a snapshot from PlaybackLoop sends one of type 0.
 */
package app.channel;

import listening.ListenerRegistry;

public final class PlaybackEngineImpl implements PlaybackEngine {
    public final ListenerRegistry listeners = new ListenerRegistry();
    public float volume = 1f;
    public int repeatMode;

    @Override
    public void setVolume(float volume) {
        // Volume is stored but, unlike repeat mode, notifies no listener.
        this.volume = volume;
    }

    @Override
    public void setRepeatMode(int repeatMode) {
        this.repeatMode = repeatMode;
        listeners.send(new TaskAdapter(this, 1));
    }

    public void onSnapshot(PlaybackSnapshot snapshot) {
        listeners.send(new TaskAdapter(snapshot, 0));
    }
}
