/*
 * Tests the AAID and push-token client under Robolectric. It covers reading and deleting the AAID,
 * default and per-sender tokens, the main-thread and child-process guards, and the subjectId list
 * kept at EMUI level 20 but not 21. Blocking client calls go through offMain, which runs them on a
 * new thread and waits. The statically imported tokens map, cleared before each test, records
 * issued tokens with the null key for the default token. PreferenceHelper shows what the client
 * persisted.
 */
package app.aaid;

import static com.huawei.hms.common.PushService.*;
import static errors.ErrorCode.*;
import static org.junit.Assert.*;

import android.content.Context;
import android.os.Bundle;
import com.huawei.hms.android.HwBuildEx;
import com.huawei.hms.common.ApiException;
import java.util.concurrent.*;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import push.PreferenceHelper;
import push.ProcessState;
import tasks.TaskUtils;

@RunWith(RobolectricTestRunner.class)
public class AaidClientTest {
    Context context = RuntimeEnvironment.getApplication();
    PreferenceHelper prefs = new PreferenceHelper(context);
    AaidClient client = AaidClient.getInstance(context);
    Callable<String> getToken = () -> client.getToken2(null);
    Callable<Void> deleteAaid = () -> { client.deleteAaid(); return null; };

    @Before
    public void setUp() {
        tokens.clear();
        // Resets the static EMUI level so a test that raises it does not affect later tests.
        HwBuildEx.VERSION.EMUI_SDK_INT = 0;
    }

    <T> T offMain(Callable<T> call) throws Exception {
        // Runs the call off the test thread so the main-thread guard lets it through; a failure
        // arrives as an ExecutionException with the ApiException as its cause.
        return TaskUtils.await(TaskUtils.callAsync(call));
    }

    String senderToken(String appId) throws Exception {
        return offMain(() -> client.getTokenForSender(appId));
    }

    void fails(int code, Callable<?> call) {
        // Unwraps offMain's ExecutionException to compare the ApiException status code.
        assertEquals(code, ((ApiException) assertThrows(Exception.class, () -> offMain(call)).getCause()).getStatusCode());
    }

    void setProjectId() {
        // Replaces all application metadata, dropping any earlier keys; sender tokens fail without
        // this project id.
        Bundle metaData = context.getApplicationInfo().metaData = new Bundle();
        metaData.putString("push.project_id", "42");
    }

    @Test
    public void aaid() throws Exception {
        String aaid = client.getAaidValue();
        // The async AAID and a second getInstance must both match the synchronous value.
        assertEquals(aaid, TaskUtils.await(client.getAaidAsync()).id);
        assertEquals(aaid, AaidClient.getInstance(context).getAaidValue());
        offMain(deleteAaid);
        // After deletion, the next read must give a different AAID.
        assertNotEquals(aaid, client.getAaidValue());
    }

    @Test
    public void defaultToken() throws Exception {
        String token = offMain(getToken);
        // The default token is recorded under the null key and persisted under null in
        // preferences.
        assertEquals(tokens.get(null), token);
        assertEquals(token, prefs.getToken(null));
        // A second request returns the same stored token.
        assertEquals(token, offMain(getToken));
        // A direct call runs on the test thread, which is Robolectric's main thread, so it must
        // fail with ERROR_MAIN_THREAD.
        assertEquals(ERROR_MAIN_THREAD.code, assertThrows(ApiException.class, getToken::call).getStatusCode());
    }

    @Test
    public void tokenForSender() throws Exception {
        // An empty sender id fails argument validation even without a project id, so that check
        // comes first; "42" then fails because no project metadata is set.
        fails(ERROR_ARGUMENTS_INVALID.code, () -> client.getTokenForSender(""));
        fails(ERROR_MISSING_PROJECT_ID.code, () -> client.getTokenForSender("42"));
        setProjectId();
        // A sender equal to project id "42" gets the default token, stored under null; sender "7"
        // gets its own key and a different token.
        assertEquals(senderToken("42"), prefs.getToken(null));
        assertEquals(senderToken("7"), prefs.getToken("7"));
        assertNotEquals(prefs.getToken("7"), prefs.getToken(null));
    }

    @Test
    public void deleteSenderToken() throws Exception {
        setProjectId();
        senderToken("7");
        offMain(() -> { client.deleteToken("7"); return null; });
        // Deleting a sender token removes it from both the recorded tokens and preferences.
        assertFalse(tokens.containsKey("7") || prefs.containsKey("7"));
        // Stores the default token under key "8", so deleting sender "8" drops that entry while
        // the default token stays recorded.
        prefs.saveString("8", offMain(getToken));
        offMain(() -> { client.deleteToken("8"); return null; });
        assertTrue(!prefs.containsKey("8") && tokens.containsKey(null));
    }

    @Test
    public void deleteDefaultToken() throws Exception {
        offMain(getToken);
        // A null subject deletes the default token and its "token_info_v2" entry.
        offMain(() -> { client.deleteSubjectToken(null, null); return null; });
        assertTrue(tokens.isEmpty() && !prefs.containsKey("token_info_v2"));
        // A forged stored value with no issued token must make the second delete fail with
        // TOKEN_NOT_ISSUED and log that code.
        prefs.saveString("token_info_v2", "forged");
        fails(TOKEN_NOT_ISSUED, () -> { client.deleteSubjectToken(null, null); return null; });
        assertTrue(ShadowLog.getLogs().toString().contains("push.deletetoken error=" + TOKEN_NOT_ISSUED));
    }

    @Test
    public void deleteAaid() throws Exception {
        offMain(getToken);
        // With the cached AAID removed, deleteAaid leaves the default token in place.
        client.cache.removeKey("aaid");
        offMain(deleteAaid);
        assertTrue(tokens.containsKey(null));
        // Reading the AAID caches it again, so the next delete empties the cache, drops all tokens
        // and reports push.deleteaaid.
        client.getAaidValue();
        offMain(deleteAaid);
        assertTrue(client.cache.preferences.getAll().isEmpty());
        assertTrue(tokens.isEmpty() && ShadowLog.getLogs().toString().contains("push.deleteaaid"));
    }

    @Test
    public void childProcessGuard() throws Exception {
        // With the proxy-init flag set, a ":push" process name makes token calls fail as a child
        // process, and the app's own process name lets them through.
        prefs.preferences.edit().putBoolean("_proxy_init", true).apply();
        ProcessState.processName = context.getPackageName() + ":push";
        fails(ERROR_OPER_IN_CHILD_PROCESS.code, getToken);
        ProcessState.processName = context.getApplicationInfo().processName;
        offMain(getToken);
    }

    @Test
    public void subjectIdList() throws Exception {
        setProjectId();
        // At EMUI level 20 each new sender id is appended once in first-seen order, so the
        // sequence 17, 7, 7 gives "17,7".
        HwBuildEx.VERSION.EMUI_SDK_INT = 20;
        senderToken("17");
        senderToken("7");
        senderToken("7");
        assertEquals("17,7", prefs.preferences.getString("subjectId", null));
        // At level 21 the next sender-token call removes the subjectId entry.
        HwBuildEx.VERSION.EMUI_SDK_INT = 21;
        senderToken("9");
        assertFalse(prefs.containsKey("subjectId"));
    }
}
