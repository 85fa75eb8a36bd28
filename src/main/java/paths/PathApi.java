/*
 * Maps directory kinds to Environment directory names and reuses the preferences error wrapper for
 * path errors.
 */
package paths;

import android.os.Environment;

import java.util.ArrayList;

public final class PathApi {
    public interface HostApi {
    }

    /**
     * Each constant holds the standard Environment directory name that PathProvider passes to
     * getExternalFilesDirs.
     */
    public enum DirectoryKind {
        MUSIC(Environment.DIRECTORY_MUSIC),
        PODCASTS(Environment.DIRECTORY_PODCASTS),
        RINGTONES(Environment.DIRECTORY_RINGTONES),
        ALARMS(Environment.DIRECTORY_ALARMS),
        NOTIFICATIONS(Environment.DIRECTORY_NOTIFICATIONS),
        PICTURES(Environment.DIRECTORY_PICTURES),
        MOVIES(Environment.DIRECTORY_MOVIES),
        DOWNLOADS(Environment.DIRECTORY_DOWNLOADS),
        DCIM(Environment.DIRECTORY_DCIM),
        DOCUMENTS(Environment.DIRECTORY_DOCUMENTS);

        public final String type;

        DirectoryKind(String type) {
            this.type = type;
        }
    }

    /**
     * Returns the same code and message list as PreferencesApi.wrapError: an ApiError keeps its
     * code, and any other error reports its class's simple name.
     */
    public static ArrayList<Object> wrapError(Throwable error) {
        return prefs.PreferencesApi.wrapError(error);
    }
}
