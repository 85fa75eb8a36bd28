/*
 * Immutable group of items whose size is the item count, which Converters turns into a
 * PlatformGroup.
 */
package clusters;

import java.util.Collection;

public record MarkerGroup(Collection<?> items) {
    public int size() {
        return items.size();
    }
}
