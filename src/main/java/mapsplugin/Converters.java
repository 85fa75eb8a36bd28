/*
 * Turns a MarkerGroup into a PlatformGroup that carries the group id and the item count widened to
 * long.
 */
package mapsplugin;

public final class Converters {
    public static MapsMessages.PlatformGroup toPlatformGroup(String groupId, clusters.MarkerGroup group) {
        return new MapsMessages.PlatformGroup(groupId, group.size());
    }
}
