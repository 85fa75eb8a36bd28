/*
 * Minimal player control with volume and repeat mode setters, implemented by PlaybackEngineImpl.
 */
package app.channel;

public interface PlaybackEngine {
    void setVolume(float volume);

    void setRepeatMode(int repeatMode);
}
