/*
 * Thin wrapper over a private SharedPreferences file named at construction; writes use apply, so
 * they update memory at once and reach disk asynchronously.
 */
package cache;

import android.content.Context;
import android.content.SharedPreferences;

public class CacheStore {
    public final SharedPreferences preferences;

    public CacheStore(Context context, String name) {
        // MODE_PRIVATE limits the file to this app.
        preferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public boolean containsKey(String key) {
        return preferences.contains(key);
    }

    public void removeKey(String key) {
        // Removing a key that is not present changes nothing.
        preferences.edit().remove(key).apply();
    }

    public void saveString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }
}
