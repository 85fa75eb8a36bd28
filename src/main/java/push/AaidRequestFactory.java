/*
 * Helpers for push setup: a random per-install identifier kept in the aaid preferences file, the
 * project id from manifest meta-data, token request objects, and a check for a saved token.
 */
package push;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import com.huawei.hms.aaid.entity.DeleteTokenReq;
import com.huawei.hms.aaid.entity.TokenReq;

import java.util.UUID;

import cache.CacheStore;

public final class AaidRequestFactory {
    /**
     * synchronized, so two first calls cannot both find no key and write different identifiers.
     */
    public static synchronized String getAaid(Context context) {
        CacheStore cache = new CacheStore(context, "aaid");
        if (!cache.containsKey("aaid")) {
            // The identifier and its creation time go in one edit and are written together, and
            // apply updates memory at once, so the read below sees the new value.
            cache.preferences.edit().putString("aaid", UUID.randomUUID().toString())
                    .putLong("creationTime", System.currentTimeMillis()).apply();
        }
        return cache.preferences.getString("aaid", null);
    }

    public static String getProjectId(Context context) {
        try {
            Bundle metaData = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            // Null when the app has no meta-data bundle or the key is absent.
            return metaData == null ? null : metaData.getString("push.project_id");
        } catch (PackageManager.NameNotFoundException e) {
            // If this app's own package can't be found, the result is null rather than an
            // exception.
            return null;
        }
    }

    public static TokenReq createTokenReq(Context context, String subjectId, String unused, String appId,
            String scope) {
        // A null or empty subjectId falls back to appId as the request subject.
        return new TokenReq(TextUtils.isEmpty(subjectId) ? appId : subjectId, scope);
    }

    public static DeleteTokenReq createDeleteTokenReq(Context context, String subjectId, String unused,
            String appId, String scope) {
        return new DeleteTokenReq(TextUtils.isEmpty(subjectId) ? appId : subjectId, scope);
    }

    public static boolean hasToken(Context context) {
        // Reads the default token key, since tokenKey maps a null subject to token_info_v2; an
        // empty stored value counts as no token.
        return !TextUtils.isEmpty(new PreferenceHelper(context).getToken(null));
    }
}
