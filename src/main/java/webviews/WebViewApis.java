/*
 * Groups the WebView host API markers and a callback reply interface; wrapError uses the same
 * error list format as the preferences API.
 */
package webviews;

import java.util.ArrayList;

public final class WebViewApis {
    public static final class CallbackApi {
        public interface Reply {
            void reply(Object reply);
        }
    }

    public interface StorageHostApi {
    }

    public interface InstanceHostApi {
    }

    public interface ChannelHostApi {
    }

    public static ArrayList<Object> wrapError(Throwable error) {
        return prefs.PreferencesApi.wrapError(error);
    }
}
