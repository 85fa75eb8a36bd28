/*
 * Holds the listeners for cluster info windows and clicks, plus a lookup from each map marker to
 * the MarkerGroup it stands for.
 */
package clustering;

import java.util.HashMap;

public final class ClusterRenderer {
    public clusters.GroupListeners.InfoWindowListener infoWindowListener;
    public clusters.GroupListeners.GroupClickListener clickListener;
    public final MarkerLookup markerLookup = new MarkerLookup();

    public static final class MarkerLookup {
        /**
         * Keyed by MapMarker identity, since MapMarker overrides neither equals nor hashCode.
         */
        public final HashMap<mapmodel.MapMarker, clusters.MarkerGroup> groupsByMarker = new HashMap<>();
    }
}
