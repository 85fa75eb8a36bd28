/*
 * Drives channel handlers by numeric type code. TaskAdapter and ApiDispatcher wrap an owner
 * object, handleMessage decodes an argument list, and every reply lands in replies. A success is a
 * one-element list, and a void success is [null] (done). An error is a [class name or code,
 * message] list, except for the WebView handlers, which reply with result or error maps. Tests
 * with asynchronous work idle the main looper through awaitReplies before asserting.
 */
package app.channel;

import static org.junit.Assert.*;

import analytics.*;
import android.content.Context;
import android.os.*;
import android.webkit.*;
import authmodel.*;
import authplugin.*;
import channels.MessageChannel;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.tasks.Tasks;
import java.util.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import paths.*;
import prefs.*;
import signin.*;
import video.*;
import webviews.*;

@RunWith(RobolectricTestRunner.class)
public class ChannelHandlersTest {
    private final Context app = RuntimeEnvironment.getApplication();
    private final ArrayList<Object> replies = list();
    private final MessageChannel.ReplyCallback reply = replies::add;
    /**
     * The reply to a void call: a list holding only null.
     */
    private final ArrayList<Object> done = list((Object) null);

    private static ArrayList<Object> list(Object... items) {
        return new ArrayList<>(Arrays.asList(items));
    }

    /**
     * Type codes are per class: the same number can mean different calls in TaskAdapter and
     * ApiDispatcher, as with 10 in the analytics test.
     */
    private void adapter(Object owner, int type, Object... args) {
        new TaskAdapter(owner, type).handleMessage(list(args), reply);
    }

    private void dispatcher(Object owner, int type, Object... args) {
        new ApiDispatcher(owner, type).handleMessage(list(args), reply);
    }

    private void awaitReplies(int count) throws InterruptedException {
        // Polls up to 400 times with 5 ms sleeps, about two seconds, idling the main looper each
        // time; on timeout it returns quietly, and the assertions that follow catch any missing
        // reply.
        for (int i = 0; i < 400 && replies.size() < count; i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
    }

    @Test
    public void preferences() {
        var preferences = app.getSharedPreferences("test", 0);
        var store = new PreferencesStore(preferences);
        // Dispatcher 14 stores a string and adapter 16 a double; each replies [true].
        dispatcher(store, 14, "name", "Ada");
        adapter(store, 16, "ratio", 1.5);
        assertEquals(list(list(true), list(true)), replies);
        assertEquals("Ada", preferences.getString("name", null));
        // The double is stored as a string: a fixed prefix followed by the number's text, here
        // 1.5.
        assertEquals("VGhpcyBpcyB0aGUgcHJlZml4IGZvciBEb3VibGUu1.5", preferences.getString("ratio", null));
    }

    @Test
    public void paths() {
        var provider = new PathProvider(app);
        // Dispatcher 13 replies with the cache directory path, and adapter 15 with a list of
        // external directories of the given kind, here one music directory.
        dispatcher(provider, 13);
        adapter(provider, 15, PathApi.DirectoryKind.MUSIC);
        String music = app.getExternalFilesDir(Environment.DIRECTORY_MUSIC).getPath();
        assertEquals(list(list(app.getCacheDir().getPath()), list(list(music))), replies);
    }

    @Test
    public void video() {
        var plugin = new VideoPlugin();
        var engine = new PlaybackEngineImpl();
        plugin.players.put(1L, new VideoPlayer(engine));
        ArrayList<Object> modes = list();
        engine.listeners.add(new mediacore.PlayerContract.Listener() {
            public void onRepeatModeChanged(int mode) {
                modes.add(mode);
            }
        });
        // A volume of -0.2 ends as 0 on the engine, as asserted below.
        dispatcher(plugin, 16, 1L, -0.2);
        // Looping true and then false fires repeat modes 2 and 0.
        adapter(plugin, 17, 1L, true);
        adapter(plugin, 17, 1L, false);
        // Unknown id 7 makes VideoPlugin throw, which becomes an error reply.
        dispatcher(plugin, 16, 7L, 0.5);
        assertEquals(0f, engine.volume, 0f);
        assertEquals(list(2, 0), modes);
        assertEquals(list(done, done, done, list("IllegalStateException", "No player with id 7")), replies);
    }

    @Test
    public void webViews() {
        var registry = new InstanceRegistry();
        var storage = new StorageHostApiImpl(registry);
        // The first four calls each reply {result: null}, and id 3 ends up holding a WebStorage.
        adapter(storage, 0, 3L);
        dispatcher(storage, 0, 3L);
        adapter(new InstanceHostApiImpl(registry, app), 18, 4L);
        adapter(new ChannelHostApiImpl(registry), 19, 5L, "bridge");
        // A null id is rejected with a NullPointerException error map before any registry call.
        dispatcher(storage, 0, (Object) null);
        assertEquals(Collections.nCopies(4, Collections.singletonMap("result", null)), replies.subList(0, 4));
        assertTrue(registry.getInstance(3) instanceof WebStorage && registry.getInstance(4) instanceof WebView);
        assertEquals(new ChannelHostApiImpl.JavaScriptChannel("bridge"), registry.getInstance(5));
        assertEquals(Map.of("error", list("NullPointerException", "instanceIdArg unexpectedly null.")), replies.get(4));
        ArrayList<Object> answers = list();
        WebViewApis.CallbackApi.Reply callbackReply = answers::add;
        // Echo messenger: each sent message comes straight back as the reply.
        var channel = new MessageChannel<>((name, message, callback) -> callback.reply(message), "cb", null);
        // Type 0 handlers wrapping a CallbackApi.Reply do not pass the echoed list on; each
        // forwards null.
        channel.send(list(1L), new ApiDispatcher(callbackReply, 0));
        channel.send(list(1L), new TaskAdapter(callbackReply, 0));
        assertEquals(list(null, null), answers);
    }

    @Test
    public void auth() throws Exception {
        var host = new UserHost();
        // Type 7 stores a credential and replies with its generated id; the provider and secret
        // land in the stored credential.
        adapter(host, 7, "secret", "google.com");
        String id = (String) ((List) replies.get(0)).get(0);
        assertEquals(new StoredCredential("google.com", null, "secret"), UserHost.credentials.get(id));
        var user = new AuthUser("a@x.org");
        var main = new AuthApis.AppDescriptor("main");
        host.signedInUsers.put("main", user);
        // Adapter 8 reloads the signed-in user and dispatcher 9 changes its email; both complete
        // asynchronously, hence awaitReplies(3).
        adapter(host, 8, main);
        dispatcher(host, 9, main, "b@x.org");
        awaitReplies(3);
        assertEquals(1, user.reloads);
        assertEquals("b@x.org", user.email);
        // With no user signed in, the same two calls fail in different shapes: an exception class
        // name versus the code "no-current-user".
        host.signedInUsers.clear();
        adapter(host, 8, main);
        dispatcher(host, 9, main, "c@x.org");
        String missing = "No user is signed in.";
        assertEquals(list(list(id), list(user), list(user),
                list("UserMissingException", missing), list("no-current-user", missing)), replies);
    }

    @Test
    public void analytics() throws Exception {
        var plugin = new AnalyticsPlugin();
        var options = new AnalyticsApi.EventOptions(Map.of("level", 3));
        // Type 10 logs an event on the adapter and clears the recorded events on the dispatcher.
        adapter(plugin, 10, "level_up", options);
        awaitReplies(1);
        assertEquals(List.of(new AnalyticsPlugin.Event("level_up", options)), plugin.events);
        dispatcher(plugin, 10);
        awaitReplies(2);
        assertTrue(plugin.events.isEmpty());
        // Type 9 forwards a failed task to the EventResult, which replies with the exception's
        // class name and message.
        new TaskAdapter(new EventResult(list(), reply), 9).onComplete(Tasks.forException(new Exception("offline")));
        assertEquals(list(done, done, list("Exception", "offline")), replies);
    }

    @Test
    public void signIn() throws Exception {
        var client = new GoogleSignInClient();
        client.signedIn = client.connected = true;
        var delegate = new SignInPlugin.Delegate(client);
        // Adapter 13 signs out and dispatcher 12 disconnects; each replies done and leaves no
        // pending operation.
        adapter(delegate, 13);
        awaitReplies(1);
        assertFalse(client.signedIn);
        dispatcher(delegate, 12);
        awaitReplies(2);
        assertFalse(client.connected);
        assertNull(delegate.pendingOperation);
        // Dispatcher 11 fails the pending operation with code "status" and message "Failed to
        // signout.".
        delegate.beginOperation("signOut", null, new SignOutResult(list(), reply), null, null, null);
        new ApiDispatcher(delegate, 11).onComplete(Tasks.forException(new Exception()));
        delegate.beginOperation("signIn", null, new SignOutResult(list(), reply), null, null, null);
        // TaskAdapter 0, used as a completion listener, gives the same error as onTaskComplete:
        // ("sign_in_failed", "cancelled").
        Tasks.forException(new Exception("cancelled")).addOnCompleteListener(new TaskAdapter(delegate, 0));
        awaitReplies(4);
        assertEquals(list(done, done, list("status", "Failed to signout."), list("sign_in_failed", "cancelled")), replies);
        assertNull(delegate.pendingOperation);
    }
}
