/*
 * Empty marker type compared by identity and used as a key in ClusterRenderer's lookup.
 */
package mapmodel;

public final class MapMarker {
}
