/*
 * Second multi-interface callback, again using owner plus a type selector to choose behavior. It
 * forwards cluster taps to the Dart side and trims or resizes picked image files. It encodes map
 * snapshots as PNG bytes and turns Task completions into result callbacks. Its channel handlers
 * cover credentials, token refresh, analytics events, sign-out, directory paths, preferences,
 * video looping and WebView instances. The sign-out handler works with ApiDispatcher: it creates
 * ApiDispatcher with selector 11, whose default onComplete branch clears the pending operation
 * that beginOperation set up here.
 */
package app.channel;

import android.graphics.Bitmap;
import android.webkit.WebStorage;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import io.flutter.plugins.firebase.core.FlutterFirebasePlugin;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Objects;
import java.util.UUID;

/** Shared callback for several listener interfaces; {@code type} selects what each method does. */
public final class TaskAdapter implements listening.ListenerRegistry.ListenerEvent, listening.ValueConsumer,
        SuccessContinuation, maps.MapController.MarkerClickListener, keyevents.KeyEventBridge.ResponseHandler,
        channels.MessageChannel.IncomingHandler, OnCompleteListener, maps.MapController.SnapshotListener,
        imagepicker.PickerDelegate.PathCallback, channels.MessageChannel.ReplyCallback {
    /**
     * Selects the branch in handleMessage, invoke and onComplete; unmatched values take the
     * default branch.
     */
    public final int type;
    /**
     * Cast per method and branch, so its class must match the interface being called and type.
     */
    public final Object owner;

    public TaskAdapter(Object owner, int type) {
        this.type = type;
        this.owner = owner;
    }

    @Override
    public boolean onMarkerClick(mapmodel.MapMarker marker) {
        clustering.ClusterRenderer renderer = (clustering.ClusterRenderer) owner;
        clusters.GroupListeners.GroupClickListener listener = renderer.clickListener;
        if (listener != null) {
            // Finds the cluster group for the tapped marker through the renderer's marker-to-group
            // map.
            clusters.MarkerGroup group = (clusters.MarkerGroup) renderer.markerLookup.groupsByMarker.get(marker);
            mapsplugin.ClusterController controller = (mapsplugin.ClusterController) listener;
            // An empty group sends nothing.
            if (group.size() > 0) {
                // The group id comes from whichever item the group's collection yields first in
                // its toArray order.
                String groupId = group.items().toArray(new mapsplugin.MarkerItem[0])[0].groupId;
                mapsplugin.MapsMessages.CallbackApi callbackApi = controller.callbackApi;
                mapsplugin.MapsMessages.PlatformGroup platformGroup = mapsplugin.Converters.toPlatformGroup(groupId, group);
                mapsplugin.ReplyHandler replyHandler = helpers.Replies.forApi(callbackApi);
                // Appending the API's channel suffix to the fixed name picks the channel this
                // callback API listens on.
                String channelName = "dev.flutter.pigeon.google_maps_flutter_android.MapsCallbackApi.onClusterTap"
                        + callbackApi.channelSuffix;
                // The payload is a one-element list holding the converted group; ChannelReply with
                // selector 1 gets the channel name to handle the Dart side's answer.
                new channels.MessageChannel<>(callbackApi.messenger, channelName, mapsplugin.MapsMessages.Codec.INSTANCE)
                        .send(new ArrayList<>(Collections.singletonList(platformGroup)),
                                new mapsplugin.ChannelReply(replyHandler, channelName, 1));
            }
        }
        // Always returns false, whether or not a listener was notified.
        return false;
    }

    @Override
    public void reply(Object o) {
        ((webviews.WebViewApis.CallbackApi.Reply) owner).reply(null);
    }

    @Override
    public void accept(Object o) {
        ((drm.SessionEvents.Receiver) o).onSessionError((Exception) owner);
    }

    @Override
    public void onPathResolved(String path) {
        imagepicker.PickerDelegate delegate = (imagepicker.PickerDelegate) owner;
        imagepicker.PickerMessages.ResizeOptions options;
        // Only the options are read under the delegate lock; the resize runs outside it.
        synchronized (delegate.lock) {
            imagepicker.PickerDelegate.PendingCall pendingCall = delegate.pendingCall;
            if (pendingCall != null) {
                options = pendingCall.options;
            } else {
                options = null;
            }
        }
        if (options != null) {
            // quality must be non-null because it is unboxed here.
            String filePath = delegate.resizer.resize(path, options.maxWidth, options.maxHeight, options.quality.intValue());
            // When the resizer writes a new file, the original is deleted: resizing a.jpg into
            // a_scaled.jpg removes a.jpg. A null or unchanged result keeps the original file, and
            // a null path is still reported.
            if (filePath != null && !filePath.equals(path)) {
                new File(path).delete();
            }
            delegate.finishWithPath(filePath);
        } else {
            // Without a pending call there are no resize options, so the picked path is returned
            // unchanged.
            delegate.finishWithPath(path);
        }
    }

    public void onSnapshot(Bitmap bitmap) {
        mapsplugin.MapsMessages.SnapshotResult result = (mapsplugin.MapsMessages.SnapshotResult) owner;
        if (bitmap == null) {
            // A null bitmap is reported as an error, not as an empty byte array.
            result.error(new mapsplugin.MapsMessages.ApiError("Snapshot failure", "Unable to take snapshot", null));
        } else {
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            // PNG is lossless, so the quality value of 100 does not change the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
            byte[] byteArray = stream.toByteArray();
            // The bitmap is recycled only after compress has copied its pixels; it must not be
            // used after this.
            bitmap.recycle();
            result.success(byteArray);
        }
    }

    @Override
    public void handleMessage(Object obj, channels.MessageChannel.ReplyCallback result) {
        switch (type) {
            case 7:
                {
                    ArrayList wrapped = new ArrayList<>();
                    ArrayList args = (ArrayList) obj;
                    String firstArg = (String) args.get(0);
                    String secondArg = (String) args.get(1);
                    // Both arguments are checked before the credential is built; a null throws out
                    // of the handler without sending a reply.
                    Objects.requireNonNull(secondArg, "null reference");
                    Objects.requireNonNull(firstArg, "null reference");
                    // The second argument is passed to the constructor first and the first
                    // argument last.
                    authmodel.StoredCredential credential = new authmodel.StoredCredential(secondArg, null, firstArg);
                    String id = UUID.randomUUID().toString();
                    // The credential is stored in the static map under a random UUID, and the
                    // reply carries only that id.
                    authplugin.UserHost.credentials.put(id, credential);
                    wrapped.add(0, id);
                    result.reply(wrapped);
                    return;
                }
            case 8:
                {
                    authplugin.AuthApis.UserHostApi api = (authplugin.AuthApis.UserHostApi) owner;
                    ArrayList wrapped = new ArrayList<>();
                    authplugin.AuthApis.AppDescriptor app = (authplugin.AuthApis.AppDescriptor) ((ArrayList) obj).get(0);
                    authplugin.RefreshResult wrappedResult = new authplugin.RefreshResult(wrapped, result);
                    authplugin.UserHost host = (authplugin.UserHost) api;
                    authmodel.AuthUser user;
                    try {
                        user = host.currentUser(app);
                    } catch (authfailures.UserMissingException e) {
                        // Unlike the update path, the raw exception goes to the wrapper without
                        // conversion.
                        wrappedResult.fail(e);
                        return;
                    }
                    // The reply is deferred to the refresh completion with selector 2.
                    user.refresh().addOnCompleteListener(new authplugin.RefreshCompletion(wrappedResult, 2));
                    return;
                }
            case 10:
                {
                    analytics.AnalyticsApi.HostApi api = (analytics.AnalyticsApi.HostApi) owner;
                    ArrayList wrapped = new ArrayList<>();
                    ArrayList args = (ArrayList) obj;
                    String name = (String) args.get(0);
                    analytics.AnalyticsApi.EventOptions options = (analytics.AnalyticsApi.EventOptions) args.get(1);
                    analytics.EventResult wrappedResult = new analytics.EventResult(wrapped, result);
                    analytics.AnalyticsPlugin plugin = (analytics.AnalyticsPlugin) api;
                    TaskCompletionSource source = new TaskCompletionSource<>();
                    // The event is logged on the shared cached thread pool; DeferredCall completes
                    // the source, and TaskAdapter type 9 turns that into success or error.
                    FlutterFirebasePlugin.cachedThreadPool.execute(new sources.DeferredCall(plugin, options, name, source, 1));
                    source.getTask().addOnCompleteListener(new TaskAdapter(wrappedResult, 9));
                    return;
                }
            case 13:
                {
                    signin.SignInApi.HostApi api = (signin.SignInApi.HostApi) owner;
                    ArrayList wrapped = new ArrayList<>();
                    signin.SignOutResult wrappedResult = new signin.SignOutResult(wrapped, result);
                    signin.SignInPlugin.Delegate delegate = (signin.SignInPlugin.Delegate) api;
                    // beginOperation must run before signOut so that ApiDispatcher's default
                    // branch finds delegate.pendingOperation when the task completes.
                    delegate.beginOperation("signOut", null, wrappedResult, null, null, null);
                    delegate.client.signOut().addOnCompleteListener(new ApiDispatcher(delegate, 11));
                    return;
                }
            case 15:
                {
                    paths.PathApi.HostApi api = (paths.PathApi.HostApi) owner;
                    ArrayList<Object> wrapped = new ArrayList<>();
                    paths.PathApi.DirectoryKind kind = (paths.PathApi.DirectoryKind) ((ArrayList) obj).get(0);
                    try {
                        // The reply holds the directory list for the requested kind as its single
                        // element.
                        wrapped.add(0, ((paths.PathProvider) api).directoriesFor(kind));
                    } catch (Throwable e) {
                        wrapped = paths.PathApi.wrapError(e);
                    }
                    result.reply(wrapped);
                    return;
                }
            case 16:
                {
                    prefs.PreferencesApi.HostApi api = (prefs.PreferencesApi.HostApi) owner;
                    ArrayList wrapped = new ArrayList<>();
                    ArrayList args = (ArrayList) obj;
                    String key = (String) args.get(0);
                    Double value = (Double) args.get(1);
                    try {
                        prefs.PreferencesStore store = (prefs.PreferencesStore) api;
                        // Doubles are stored as strings: the constant prefix followed by
                        // Double.toString, so 2.5 is stored as the prefix then "2.5".
                        String text = Double.toString(value.doubleValue());
                        wrapped.add(0,
                                Boolean.valueOf(store.preferences.edit()
                                .putString(key, "VGhpcyBpcyB0aGUgcHJlZml4IGZvciBEb3VibGUu" + text).commit()));
                    } catch (Throwable e) {
                        wrapped = prefs.PreferencesApi.wrapError(e);
                    }
                    result.reply(wrapped);
                    return;
                }
            case 17:
                {
                    video.VideoApi.HostApi api = (video.VideoApi.HostApi) owner;
                    ArrayList<Object> wrapped = new ArrayList<>();
                    ArrayList args = (ArrayList) obj;
                    Long playerId = (Long) args.get(0);
                    Boolean looping = (Boolean) args.get(1);
                    try {
                        video.VideoPlugin plugin = (video.VideoPlugin) api;
                        video.VideoPlayer player = plugin.playerFor(playerId);
                        boolean loop = looping;
                        PlaybackEngine engine = player.engine;
                        // true maps to repeat mode 2 and false to 0; a null Boolean throws on
                        // unboxing and is returned as the wrapped error.
                        int mode = !loop ? 0 : 2;
                        ((PlaybackEngineImpl) engine).setRepeatMode(mode);
                        wrapped.add(0, null);
                    } catch (Throwable e) {
                        wrapped = video.VideoApi.wrapError(e);
                    }
                    result.reply(wrapped);
                    return;
                }
            case 18:
                {
                    webviews.WebViewApis.InstanceHostApi api = (webviews.WebViewApis.InstanceHostApi) owner;
                    HashMap map = new HashMap<>();
                    try {
                        Number number = (Number) ((ArrayList) obj).get(0);
                        if (number == null) {
                            // A null id is thrown on purpose so it ends up in the error map below.
                            throw new NullPointerException("instanceIdArg unexpectedly null.");
                        }
                        Long instanceId = number.longValue();
                        ((webviews.InstanceHostApiImpl) api).create(instanceId);
                        map.put("result", null);
                    } catch (Error | RuntimeException e) {
                        map.put("error", webviews.WebViewApis.wrapError(e));
                    }
                    result.reply(map);
                    return;
                }
            case 19:
                {
                    webviews.WebViewApis.ChannelHostApi api = (webviews.WebViewApis.ChannelHostApi) owner;
                    HashMap map = new HashMap<>();
                    try {
                        ArrayList args = (ArrayList) obj;
                        Number number = (Number) args.get(0);
                        if (number == null) {
                            throw new NullPointerException("instanceIdArg unexpectedly null.");
                        }
                        String channelName = (String) args.get(1);
                        // Both the id and the channel name are checked before create, so a null in
                        // either becomes an error reply.
                        if (channelName == null) {
                            throw new NullPointerException("channelNameArg unexpectedly null.");
                        }
                        Long instanceId = number.longValue();
                        ((webviews.ChannelHostApiImpl) api).create(instanceId, channelName);
                        map.put("result", null);
                    } catch (Error | RuntimeException e) {
                        map.put("error", webviews.WebViewApis.wrapError(e));
                    }
                    result.reply(map);
                    return;
                }
            default:
                {
                    webviews.WebViewApis.StorageHostApi api = (webviews.WebViewApis.StorageHostApi) owner;
                    HashMap map = new HashMap<>();
                    try {
                        Number number = (Number) ((ArrayList) obj).get(0);
                        if (number == null) {
                            throw new NullPointerException("instanceIdArg unexpectedly null.");
                        }
                        Long instanceId = number.longValue();
                        webviews.StorageHostApiImpl impl = (webviews.StorageHostApiImpl) api;
                        webviews.InstanceRegistry registry = impl.instanceManager;
                        // Registers the process-wide WebStorage singleton under the given id, so
                        // every id added this way refers to the same object.
                        registry.addInstance(WebStorage.getInstance(), instanceId);
                        map.put("result", null);
                    } catch (Error | RuntimeException e) {
                        map.put("error", webviews.WebViewApis.wrapError(e));
                    }
                    result.reply(map);
                    return;
                }
        }
    }

    @Override
    public void invoke(Object o) {
        switch (type) {
            case 0:
                {
                    PlaybackSnapshot snapshot = (PlaybackSnapshot) owner;
                    ((mediacore.PlayerContract.Listener) o).onDetailChanged(snapshot.detail);
                    return;
                }
            case 1:
                {
                    PlaybackEngineImpl engine = (PlaybackEngineImpl) owner;
                    ((mediacore.PlayerContract.Listener) o).onRepeatModeChanged(engine.repeatMode);
                    return;
                }
            default:
                {
                    mediacore.MetadataSnapshot metadata = (mediacore.MetadataSnapshot) owner;
                    ((mediacore.PlayerContract.Listener) o).onMetadataChanged(metadata);
                    return;
                }
        }
    }

    @Override
    public void onComplete(Task task) {
        switch (type) {
            case 9:
                {
                    analytics.AnalyticsApi.ResultHandler handler = (analytics.AnalyticsApi.ResultHandler) owner;
                    if (task.isSuccessful()) {
                        // getResult is called only on success, because a failed Task throws from
                        // getResult.
                        handler.success(task.getResult());
                    } else {
                        handler.error(task.getException());
                    }
                    return;
                }
            default:
                ((signin.SignInPlugin.Delegate) owner).onTaskComplete(task);
                return;
        }
    }

    @Override
    public Task then(Object o) {
        // The owner is the name carried by the queued "S" operation.
        String name = (String) owner;
        messagingsupport.OperationQueue queue = (messagingsupport.OperationQueue) o;
        Task<Void> task = queue.enqueue(new messagingsupport.QueuedOperation("S", name));
        // Sync is started after enqueueing so the new operation is part of it; the returned task
        // becomes the result of the chained continuation.
        queue.startSync();
        return task;
    }
}
