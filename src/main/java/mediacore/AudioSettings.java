/*
 * Immutable volume value passed to PlayerContract listeners when audio settings change.
 */
package mediacore;

public final class AudioSettings {
    public final float volume;

    public AudioSettings(float volume) {
        this.volume = volume;
    }
}
