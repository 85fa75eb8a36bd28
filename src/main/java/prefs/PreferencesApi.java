/*
 * Preferences channel contract plus the shared error wrapper, which turns any Throwable into a
 * two-entry list of code and message.
 */
package prefs;

import java.util.ArrayList;
import java.util.Arrays;

public final class PreferencesApi {
    public interface HostApi {
    }

    // An error that carries its own code; any other Throwable is reported under its class name.
    public static final class ApiError extends RuntimeException {
        public final String code;

        public ApiError(String code, String message) {
            super(message);
            this.code = code;
        }
    }

    public static ArrayList<Object> wrapError(Throwable error) {
        // An IllegalStateException with message bad gives [IllegalStateException, bad], and
        // ApiError(no-current-user, m) gives [no-current-user, m].
        String code = error instanceof ApiError ? ((ApiError) error).code : error.getClass().getSimpleName();
        // Copied into a new ArrayList so callers get a growable list instead of the fixed-size
        // Arrays.asList view.
        return new ArrayList<>(Arrays.asList(code, error.getMessage()));
    }
}
