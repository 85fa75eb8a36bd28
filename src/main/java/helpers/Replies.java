/*
 * Makes a ReplyHandler for a maps CallbackApi that logs each error's message under a tag ending in
 * the API's channel suffix; success keeps the interface's empty default.
 */
package helpers;

import android.util.Log;

public final class Replies {
    public static mapsplugin.ReplyHandler forApi(mapsplugin.MapsMessages.CallbackApi callbackApi) {
        return error -> Log.e("MapsCallbackApi" + callbackApi.channelSuffix, error.getMessage());
    }
}
