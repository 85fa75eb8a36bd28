/*
 * Immutable metadata that holds only a title.
 */
package mediacore;

public final class MetadataSnapshot {
    public final String title;

    public MetadataSnapshot(String title) {
        this.title = title;
    }
}
