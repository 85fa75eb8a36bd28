/*
 * Holds the id of the group this marker item belongs to; it cannot change after construction.
 */
package mapsplugin;

public final class MarkerItem {
    public final String groupId;

    public MarkerItem(String groupId) {
        this.groupId = groupId;
    }
}
