/*
 * Callback types for marker taps, marker clicks and map snapshots; only onMarkerClick returns a
 * value.
 */
package maps;

import android.graphics.Bitmap;

public interface MapController {
    interface InfoWindowTapListener {
        void onMarkerTap(mapmodel.MapMarker marker);
    }

    interface MarkerClickListener {
        boolean onMarkerClick(mapmodel.MapMarker marker);
    }

    interface SnapshotListener {
        void onSnapshot(Bitmap bitmap);
    }
}
