/*
 * CacheStore over the push_client preferences file that maps subject ids to token keys and reads
 * tokens and flags.
 */
package push;

import android.content.Context;
import android.text.TextUtils;

import cache.CacheStore;

public class PreferenceHelper extends CacheStore {
    public PreferenceHelper(Context context) {
        super(context, "push_client");
    }

    public static String tokenKey(String subjectId) {
        // A null or empty subject maps to the default key token_info_v2; any other subject id is
        // used as the key itself.
        return TextUtils.isEmpty(subjectId) ? "token_info_v2" : subjectId;
    }

    public String getToken(String subjectId) {
        // A missing token reads as an empty string.
        return preferences.getString(tokenKey(subjectId), "");
    }

    public boolean getBoolean(String key) {
        // A missing flag reads as false.
        return preferences.getBoolean(key, false);
    }
}
