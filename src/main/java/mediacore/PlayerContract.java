/*
 * Player listener with an empty default method for each kind of change, so an implementer
 * overrides only the events it needs.
 */
package mediacore;

public final class PlayerContract {
    public interface Listener {
        default void onAudioSettingsChanged(AudioSettings settings) {}

        default void onDeviceChanged(DeviceDescriptor device) {}

        default void onDetailChanged(MediaTimeline detail) {}

        default void onRepeatModeChanged(int repeatMode) {}

        default void onMetadataChanged(MetadataSnapshot metadata) {}
    }
}
