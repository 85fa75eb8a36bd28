/*
 * Preferences host backed by a SharedPreferences instance the caller supplies; it adds no
 * operations of its own.
 */
package prefs;

import android.content.SharedPreferences;

public final class PreferencesStore implements PreferencesApi.HostApi {
    public final SharedPreferences preferences;

    public PreferencesStore(SharedPreferences preferences) {
        this.preferences = preferences;
    }
}
