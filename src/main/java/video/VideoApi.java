/*
 * Host API marker for video; wrapError reuses the preferences API's error list format.
 */
package video;

import java.util.ArrayList;

public final class VideoApi {
    public interface HostApi {
    }

    public static ArrayList<Object> wrapError(Throwable error) {
        return prefs.PreferencesApi.wrapError(error);
    }
}
