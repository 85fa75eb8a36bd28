/*
 * Callback types for group events: an info-window click receives the MarkerGroup, and the click
 * listener declares no methods.
 */
package clusters;

public interface GroupListeners {
    interface InfoWindowListener {
        void onInfoWindowClick(MarkerGroup group);
    }

    interface GroupClickListener {
    }
}
