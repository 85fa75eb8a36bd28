/*
 * Routes callbacks from many unrelated listener interfaces through one class. The constructor's
 * owner is cast to whatever concrete class a method needs, and type picks the branch where one
 * method serves several roles. Channel handlers in handleMessage unpack an ArrayList of arguments
 * and call a host API. They then reply either right away, with a wrapped list or a map holding
 * "result" or "error", or later, by handing a result wrapper to a Task completion listener. Each
 * type value must be paired with an owner of the matching class; a mismatch shows up only as a
 * ClassCastException when the callback fires.
 */
package app.channel;

import android.content.Intent;
import android.database.Cursor;
import android.util.Log;
import android.webkit.WebStorage;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.messaging.FirebaseMessaging;

import io.flutter.plugins.firebase.core.FlutterFirebasePlugin;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/** Shared callback for several listener interfaces; {@code type} selects what each method does. */
public final class ApiDispatcher implements listening.ListenerRegistry.ListenerEvent, codecs.CodecSelector.Scorer,
        guards.SyncGuard.GuardedBlock, persistence.EventStore.RowMapper, OnSuccessListener, OnCompleteListener,
        maps.MapController.InfoWindowTapListener, channels.MessageChannel.ReplyCallback,
        channels.MessageChannel.IncomingHandler, replies.ReplyBridge.Receiver {
    /**
     * Branch selector read by reply, handleMessage, invoke and onComplete; any value not matched
     * by a case falls into that method's default branch.
     */
    public final int type;
    /**
     * Context for the callback, cast to a different class per method and branch, so its class must
     * agree with both the interface being called and type.
     */
    public final Object owner;

    public ApiDispatcher(Object owner, int type) {
        this.type = type;
        this.owner = owner;
    }

    @Override
    public void reply(Object o) {
        switch (type) {
            case 8:
                {
                    // The done callback is reached through the handler's own owner, so the handler
                    // must be a TaskAdapter whose owner is a keyboard DoneCallback.
                    keyevents.KeyEventBridge.ResponseHandler handler = (keyevents.KeyEventBridge.ResponseHandler) owner;
                    // Starts as false so that a null reply or unreadable JSON still resolves the
                    // pending key event, reported as not handled.
                    boolean wasKeyHandled = false;
                    if (o != null) {
                        try {
                            wasKeyHandled = ((JSONObject) o).getBoolean("handled");
                        } catch (JSONException e) {
                            // A parse failure is only logged; control still reaches onHandled with
                            // false.
                            Log.e("KeyEventChannel", "Unable to unpack JSON message: " + e);
                        }
                    }
                    ((keyboard.KeyboardDispatcher.PendingEvent.DoneCallback) ((TaskAdapter) handler).owner)
                            .onHandled(wasKeyHandled);
                    return;
                }
            default:
                ((webviews.WebViewApis.CallbackApi.Reply) owner).reply(null);
                return;
        }
    }

    @Override
    public Object apply(Object o) {
        // Walks the cursor from its current position to the end: column 0 is the int id and column
        // 1 the stored item, and each row is recorded as dropped with MESSAGE_TOO_OLD. An empty
        // cursor records nothing; the cursor is not closed here.
        persistence.EventStore store = (persistence.EventStore) owner;
        Cursor cursor = (Cursor) o;
        while (cursor.moveToNext()) {
            int id = cursor.getInt(0);
            String item = cursor.getString(1);
            store.recordDropped(id, metrics.DroppedEvent.Reason.MESSAGE_TOO_OLD, item);
        }
        return null;
    }

    @Override
    public Object flushPending() {
        // Passes every active delivery context from the store to the scheduler with 1 as the
        // second argument; returns null because the guarded block has no value to give back.
        scheduling.WorkRestorer restorer = (scheduling.WorkRestorer) owner;
        for (transport.DeliveryContext context : restorer.store.activeContexts()) {
            restorer.scheduler.schedule(context, 1);
        }
        return null;
    }

    @Override
    public int matchesFilter(Object o) {
        mediacore.TrackFormat format = (mediacore.TrackFormat) owner;
        codecs.CodecInfo info = (codecs.CodecInfo) o;
        // Scores pass or fail: 1 only when the codec supports the format and isCompatible(format,
        // false) also holds, else 0; && skips isCompatible when the format is unsupported.
        return info.supportsFormat(format) && info.isCompatible(format, false) ? 1 : 0;
    }

    @Override
    public void handleMessage(Object o, channels.MessageChannel.ReplyCallback reply) {
        switch (type) {
            case 9:
                {
                    authplugin.AuthApis.UserHostApi api = (authplugin.AuthApis.UserHostApi) owner;
                    ArrayList wrapped = new ArrayList<>();
                    ArrayList args = (ArrayList) o;
                    // Argument 0 selects the app and argument 1 is the new value passed to the
                    // user update.
                    authplugin.AuthApis.AppDescriptor app = (authplugin.AuthApis.AppDescriptor) args.get(0);
                    String value = (String) args.get(1);
                    authplugin.UpdateResult result = new authplugin.UpdateResult(wrapped, reply);
                    authplugin.UserHost host = (authplugin.UserHost) api;
                    authmodel.AuthUser user;
                    try {
                        user = host.currentUser(app);
                    } catch (authfailures.UserMissingException e) {
                        // With no current user, the converted error goes out through the result
                        // wrapper and no update task starts.
                        result.fail(authplugin.AuthErrors.convert(e));
                        return;
                    }
                    // The reply is deferred: the completion listener, with selector 3, gets the
                    // wrapper that owns the channel reply.
                    user.update(value).addOnCompleteListener(new authplugin.UpdateCompletion(result, 3));
                    return;
                }
            case 10:
                {
                    analytics.AnalyticsApi.HostApi api = (analytics.AnalyticsApi.HostApi) owner;
                    ArrayList wrapped = new ArrayList<>();
                    analytics.ResetResult result = new analytics.ResetResult(wrapped, reply);
                    analytics.AnalyticsPlugin plugin = (analytics.AnalyticsPlugin) api;
                    // Bridges the reset, which runs on the shared cached thread pool through
                    // BackgroundTask selector 13, into a Task.
                    TaskCompletionSource source = new TaskCompletionSource<>();
                    FlutterFirebasePlugin.cachedThreadPool.execute(new BackgroundTask(plugin, source, 13));
                    // Attaching after execute is fine because a Task still calls listeners added
                    // after it completes; TaskAdapter type 9 sends success or error to the result.
                    source.getTask().addOnCompleteListener(new TaskAdapter(result, 9));
                    return;
                }
            case 12:
                {
                    signin.SignInApi.HostApi api = (signin.SignInApi.HostApi) owner;
                    ArrayList wrapped = new ArrayList<>();
                    signin.DisconnectResult result = new signin.DisconnectResult(wrapped, reply);
                    signin.SignInPlugin.Delegate delegate = (signin.SignInPlugin.Delegate) api;
                    // Records the result as the delegate's pending operation before the client
                    // call starts.
                    delegate.beginOperation("disconnect", null, result, null, null, null);
                    delegate.client.disconnect().addOnCompleteListener(new completions.DisconnectListener(delegate, 11));
                    return;
                }
            case 13:
                {
                    paths.PathApi.HostApi api = (paths.PathApi.HostApi) owner;
                    ArrayList<Object> wrapped = new ArrayList<>();
                    try {
                        // On success the reply is a one-element list holding the cache directory
                        // path; any Throwable replaces it with the wrapped error list.
                        wrapped.add(0, ((paths.PathProvider) api).context.getCacheDir().getPath());
                    } catch (Throwable e) {
                        wrapped = paths.PathApi.wrapError(e);
                    }
                    reply.reply(wrapped);
                    return;
                }
            case 14:
                {
                    prefs.PreferencesApi.HostApi api = (prefs.PreferencesApi.HostApi) owner;
                    ArrayList<Object> wrapped = new ArrayList<>();
                    ArrayList args = (ArrayList) o;
                    String key = (String) args.get(0);
                    String value = (String) args.get(1);
                    try {
                        // commit writes synchronously, so the reply carries the actual write
                        // outcome as a Boolean.
                        wrapped.add(0, Boolean.valueOf(((prefs.PreferencesStore) api).preferences.edit()
                                .putString(key, value).commit()));
                    } catch (Throwable e) {
                        wrapped = prefs.PreferencesApi.wrapError(e);
                    }
                    reply.reply(wrapped);
                    return;
                }
            case 16:
                {
                    video.VideoApi.HostApi api = (video.VideoApi.HostApi) owner;
                    ArrayList<Object> wrapped = new ArrayList<>();
                    ArrayList args = (ArrayList) o;
                    Long playerId = (Long) args.get(0);
                    Double volume = (Double) args.get(1);
                    try {
                        video.VideoPlugin plugin = (video.VideoPlugin) api;
                        video.VideoPlayer player = plugin.playerFor(playerId);
                        // Clamps to the range 0 to 1: 1.5 becomes 1.0f, -0.2 becomes 0.0f and 0.4
                        // stays 0.4f. A null volume throws on unboxing and is sent back as the
                        // wrapped error.
                        float clamped = (float) Math.max(0.0, Math.min(1.0, volume.doubleValue()));
                        ((PlaybackEngineImpl) player.engine).setVolume(clamped);
                        // A single null element marks a successful void call.
                        wrapped.add(0, null);
                    } catch (Throwable e) {
                        wrapped = video.VideoApi.wrapError(e);
                    }
                    reply.reply(wrapped);
                    return;
                }
            default:
                {
                    webviews.WebViewApis.StorageHostApi api = (webviews.WebViewApis.StorageHostApi) owner;
                    // Unlike the list replies above, this one is a map with either a "result" or
                    // an "error" key.
                    HashMap map = new HashMap<>();
                    try {
                        // Reading through Number accepts either an Integer or a Long from the
                        // codec before widening to long.
                        Number number = (Number) ((ArrayList) o).get(0);
                        if (number == null) {
                            // A null id is thrown on purpose so it is caught below and returned in
                            // the error map.
                            throw new NullPointerException("instanceIdArg unexpectedly null.");
                        }
                        Long instanceId = number.longValue();
                        ((WebStorage) ((webviews.StorageHostApiImpl) api).instanceManager.getInstance(instanceId))
                                .deleteAllData();
                        map.put("result", null);
                    } catch (Error | RuntimeException e) {
                        map.put("error", webviews.WebViewApis.wrapError(e));
                    }
                    reply.reply(map);
                    return;
                }
        }
    }

    @Override
    public void invoke(Object o) {
        switch (type) {
            case 0:
                {
                    mediacore.AudioSettings settings = (mediacore.AudioSettings) owner;
                    ((mediacore.PlayerContract.Listener) o).onAudioSettingsChanged(settings);
                    return;
                }
            default:
                {
                    mediacore.DeviceDescriptor device = (mediacore.DeviceDescriptor) owner;
                    ((mediacore.PlayerContract.Listener) o).onDeviceChanged(device);
                    return;
                }
        }
    }

    @Override
    public void onComplete(Task task) {
        switch (type) {
            case 6:
                // Records the intent on every completion, whether the task succeeded or failed.
                messagingsupport.IntentRecorder.record((Intent) owner);
                return;
            default:
                {
                    signin.SignInPlugin.Delegate delegate = (signin.SignInPlugin.Delegate) owner;
                    if (task.isSuccessful()) {
                        // The callback is read before pendingOperation is cleared, and the
                        // delegate must have a pending operation when the task succeeds.
                        signin.SignInApi.VoidResult callback = delegate.pendingOperation.callback;
                        callback.success();
                        delegate.pendingOperation = null;
                    } else {
                        // Failure reports status "Failed to signout." through the delegate.
                        delegate.finishWithError("status", "Failed to signout.");
                    }
                    return;
                }
        }
    }

    @Override
    public void onSuccess(Object o) {
        FirebaseMessaging firebaseMessaging = (FirebaseMessaging) owner;
        messagingsupport.OperationQueue queue = (messagingsupport.OperationQueue) o;
        // The queue starts syncing only while auto-init is enabled; otherwise it is left idle.
        if (firebaseMessaging.isAutoInitEnabled()) {
            queue.startSync();
        }
    }

    @Override
    public void onMarkerTap(mapmodel.MapMarker marker) {
        clustering.ClusterRenderer renderer = (clustering.ClusterRenderer) owner;
        clusters.GroupListeners.InfoWindowListener listener = renderer.infoWindowListener;
        // Does nothing when no info-window listener is set; otherwise it passes the group mapped
        // to the tapped marker.
        if (listener != null) {
            listener.onInfoWindowClick((clusters.MarkerGroup) renderer.markerLookup.groupsByMarker.get(marker));
        }
    }
}
