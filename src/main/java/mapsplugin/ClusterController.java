/*
 * Group click listener that holds the maps CallbackApi it reports to and adds no methods of its
 * own.
 */
package mapsplugin;

public final class ClusterController implements clusters.GroupListeners.GroupClickListener {
    public final MapsMessages.CallbackApi callbackApi;

    public ClusterController(MapsMessages.CallbackApi callbackApi) {
        this.callbackApi = callbackApi;
    }
}
