/*
 * Converts an exception to a PreferencesApi.ApiError, coded no-current-user for
 * UserMissingException and unknown otherwise, keeping the original message.
 */
package authplugin;

public final class AuthErrors {
    public static Exception convert(Exception error) {
        String code = error instanceof authfailures.UserMissingException ? "no-current-user" : "unknown";
        return new prefs.PreferencesApi.ApiError(code, error.getMessage());
    }
}
