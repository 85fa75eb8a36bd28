/*
 * Maps ids to arbitrary objects; adding under an existing id overwrites the old entry, and an
 * unknown id gives null.
 */
package webviews;

import java.util.HashMap;

public final class InstanceRegistry {
    private final HashMap<Long, Object> instances = new HashMap<>();

    public void addInstance(Object instance, long id) {
        instances.put(id, instance);
    }

    public Object getInstance(long id) {
        return instances.get(id);
    }
}
