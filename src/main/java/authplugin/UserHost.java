/*
 * Looks up the signed-in user for an app by its name; a missing entry raises UserMissingException,
 * which AuthErrors turns into the no-current-user code.
 */
package authplugin;

import java.util.HashMap;
import java.util.Map;

public final class UserHost implements AuthApis.UserHostApi {
    /**
     * Static, so every UserHost instance shares this one credential map.
     */
    public static final Map<String, authmodel.StoredCredential> credentials = new HashMap<>();
    public final HashMap<String, authmodel.AuthUser> signedInUsers = new HashMap<>();

    public authmodel.AuthUser currentUser(AuthApis.AppDescriptor app) throws authfailures.UserMissingException {
        authmodel.AuthUser user = signedInUsers.get(app.appName());
        // A key mapped to null is treated the same as an absent key.
        if (user == null) {
            throw new authfailures.UserMissingException();
        }
        return user;
    }
}
