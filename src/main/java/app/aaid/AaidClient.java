/*
 * Gets and deletes push tokens and the app's anonymous identifier through a push API client.
 * getInstance runs AaidInitializer and then builds a client that holds the application context, a
 * cache named "aaid" and a HuaweiApi connection. Each token or delete call first rejects the main
 * thread. When the "_proxy_init" preference is set, it also rejects any process other than the
 * app's main process. It then builds a request with AaidRequestFactory, sends a TaskApiCall
 * through client.doWrite and blocks with TaskUtils.await. Failures are reported through
 * HiAnalyticsClient and rethrown as ApiException, with a sender equal to the project id taking the
 * single-sender path.
 */
package app.aaid;

import tasks.TaskUtils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.text.TextUtils;

import com.huawei.hms.aaid.entity.AAIDResult;
import com.huawei.hms.aaid.entity.DeleteTokenReq;
import com.huawei.hms.aaid.entity.TokenReq;
import com.huawei.hms.aaid.entity.TokenResult;
import com.huawei.hms.android.HwBuildEx;
import com.huawei.hms.api.Api;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.common.HuaweiApi;
import com.huawei.hms.common.internal.Preconditions;
import com.huawei.hms.common.internal.TaskApiCall;
import com.huawei.hms.support.api.client.Status;
import com.huawei.hms.support.hianalytics.HiAnalyticsClient;
import com.huawei.hms.support.log.HMSLog;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import taskapi.Task2;

import tracking.AaidTracker;
import taskimpl.TaskCompletionSource2;
import errors.ErrorCode;
import client.ConnectionCallbacks;
import cache.CacheStore;
import push.AaidInitializer;
import push.AaidRequestFactory;
import push.DeleteTokenCall;
import push.GetAaidCall;
import push.GetTokenCall;
import push.PreferenceHelper;
import push.ProcessState;

public class AaidClient {
    public Context context;
    /**
     * Holds the "aaid" and "creationTime" entries that deleteAaid checks and clears.
     */
    public CacheStore cache;
    /**
     * Every blocking token and delete request is written through this connection.
     */
    public HuaweiApi<Api.ApiOptions.NoOptions> client;

    /**
     * Runs the shared initializer before each construction, and every call returns a new instance
     * rather than a shared one.
     */
    public static AaidClient getInstance(Context context) {
        Preconditions.checkNotNull(context);
        AaidInitializer.initialize(context);
        return new AaidClient(context);
    }

    public AaidClient(Context context) {
        // Only the application context is stored, so a passed Activity is not kept by this field;
        // the Activity itself goes only to the HuaweiApi constructor below.
        this.context = context.getApplicationContext();
        this.cache = new CacheStore(context, "aaid");
        Api api = new Api("HuaweiPush.API");
        // Tests the caller's original context, not the stored application context, to choose the
        // Activity-bound constructor.
        if (context instanceof Activity) {
            this.client = new HuaweiApi(
                    (Activity) context, api, null, new ConnectionCallbacks());
        } else {
            this.client = new HuaweiApi(
                    context, api, null, new ConnectionCallbacks());
        }
        // The same version constant is passed to every analytics entry and exit report in this
        // class.
        this.client.setKitSdkVersion(61200300);
    }

    public String getAaidValue() {
        return AaidRequestFactory.getAaid(context);
    }

    /**
     * If building or scheduling the call throws, the caller gets an already failed task carrying
     * the internal error instead of an exception.
     */
    public Task2<AAIDResult> getAaidAsync() {
        try {
            return TaskUtils.callAsync(new GetAaidCall(context.getApplicationContext()));
        } catch (Exception e) {
            TaskCompletionSource2<AAIDResult> task = new TaskCompletionSource2<>();
            ApiException exception = ErrorCode.ERROR_INTERNAL_ERROR.toApiException();
            // Complete the task with the failure and wake up anyone waiting on it
            synchronized (task.lock) {
                // Completing only once keeps a finished task from being overwritten and its
                // callbacks from firing twice.
                if (!task.complete) {
                    task.complete = true;
                    task.exception = exception;
                    task.lock.notifyAll();
                    task.notifyCallbacks();
                }
                return task;
            }
        }
    }

    /**
     * Requests the default single-sender token with api level 1, blocking the calling thread until
     * the client answers.
     */
    public String getToken2(String tokenScope) throws ApiException {
        checkNotMainThread();
        checkNotMainProcess();
        TokenReq req =
                AaidRequestFactory.createTokenReq(context, null, null, null, tokenScope);
        req.setAaid(getAaidValue());
        req.setMultiSender(false);
        // This flag is written under the package name before the request, so it stays set even if
        // the request then fails.
        new PreferenceHelper(context).saveString(context.getPackageName(), "1");
        return requestToken(req, 1);
    }

    /**
     * An empty appId gives an invalid-arguments error, and a missing project id gives a
     * missing-project-id error. An appId equal to the project id reuses getToken2(null); any other
     * sender gets a multi-sender request at api level 2.
     */
    public String getTokenForSender(String appId) throws ApiException {
        checkNotMainThread();
        checkNotMainProcess();
        if (TextUtils.isEmpty(appId)) {
            throw ErrorCode.ERROR_ARGUMENTS_INVALID.toApiException();
        } else {
            String senderId = AaidRequestFactory.getProjectId(context);
            if (TextUtils.isEmpty(senderId)) {
                throw ErrorCode.ERROR_MISSING_PROJECT_ID.toApiException();
            }
            // For example, with project id "123" and appId "123", the default token is returned
            // instead of a separate sender token.
            if (appId.equals(senderId)) {
                return getToken2(null);
            }
            TokenReq req =
                    AaidRequestFactory.createTokenReq(context, null, null, appId, null);
            req.setAaid(getAaidValue());
            req.setMultiSender(true);
            return requestToken(req, 2);
        }
    }

    /**
     * Same routing as getTokenForSender: the project's own id deletes the default token at level
     * 1, and other senders delete a multi-sender token at level 2.
     */
    public void deleteToken(String appId) throws ApiException {
        checkNotMainThread();
        checkNotMainProcess();
        if (TextUtils.isEmpty(appId)) {
            throw ErrorCode.ERROR_ARGUMENTS_INVALID.toApiException();
        } else {
            String senderId = AaidRequestFactory.getProjectId(context);
            if (TextUtils.isEmpty(senderId)) {
                throw ErrorCode.ERROR_MISSING_PROJECT_ID.toApiException();
            }
            if (appId.equals(senderId)) {
                deleteSubjectToken(null, null);
            } else {
                DeleteTokenReq deleteTokenReq =
                        AaidRequestFactory.createDeleteTokenReq(context, null, null, appId, null);
                deleteTokenReq.setMultiSender(true);
                deleteTokenInternal(deleteTokenReq, 2);
            }
        }
    }

    /**
     * With both arguments null, the request targets the default token, which is what deleteToken
     * relies on for the project's own id.
     */
    public void deleteSubjectToken(String subjectId, String scope) throws ApiException {
        checkNotMainThread();
        checkNotMainProcess();
        DeleteTokenReq deleteTokenReq =
                AaidRequestFactory.createDeleteTokenReq(context,
                        subjectId, null, null, scope);
        deleteTokenReq.setMultiSender(false);
        deleteTokenInternal(deleteTokenReq, 1);
    }

    /**
     * Does nothing when no identifier is cached. No main-process check is done here, unlike the
     * token methods.
     */
    public void deleteAaid() throws ApiException {
        checkNotMainThread();
        try {
            if (!cache.containsKey("aaid")) {
                return;
            }
            // The cached identifier is removed before the server deletion, so it is already gone
            // if that deletion later fails.
            cache.removeKey("aaid");
            cache.removeKey("creationTime");

            // Without a stored token there is nothing to delete remotely, and the tracker is not
            // notified.
            if (!AaidRequestFactory.hasToken(this.context)) {
                return;
            }
            DeleteTokenReq deleteTokenReq =
                    AaidRequestFactory.createDeleteTokenReq(context, null, null, null, null);
            deleteTokenReq.setDeleteType(1);
            deleteTokenReq.setMultiSender(false);
            deleteTokenInternal(deleteTokenReq, 1);
            AaidTracker.onAaidDeleted(context);
        } catch (ApiException e) {
            throw e;
        } catch (Exception e) {
            throw ErrorCode.ERROR_INTERNAL_ERROR.toApiException();
        }
    }

    public final String requestToken(TokenReq tokenReq, int callType) throws ApiException {
        String result;
        String subjectId = tokenReq.getSubjectId();
        // Subject-id bookkeeping applies only to requests that carry a subject id.
        if (!TextUtils.isEmpty(subjectId)) {
            int emuiSdkInt = HwBuildEx.VERSION.EMUI_SDK_INT;
            HMSLog.d("CommFun", "Emui Api Level:" + emuiSdkInt);
            // A level of 0 or below counts as not too low; for example, 14 triggers the push agent
            // check and 21 skips it.
            boolean versionTooLow = emuiSdkInt > 0 && emuiSdkInt < 21;
            long pushAgentVersion = 0;
            boolean oldPushAgent;
            if (versionTooLow) {
                try {
                    // A failed lookup sets -1, which is below the threshold, so an absent agent is
                    // treated as an old one.
                    pushAgentVersion = context.getPackageManager().getPackageInfo("com.huawei.android.pushagent", PackageManager.GET_CONFIGURATIONS).versionCode;
                } catch (Exception e) {
                    HMSLog.e("CommFun", "get nc versionCode error");
                    pushAgentVersion = -1;
                }
                oldPushAgent = pushAgentVersion < 110001400;
            } else {
                oldPushAgent = false;
            }

            // Keep a comma-separated list of subject ids locally for older push agents
            if (oldPushAgent) {
                result = null;
                PreferenceHelper helper = new PreferenceHelper(context);
                if (helper.preferences != null) {
                    result = helper.preferences.getString("subjectId", "");
                }
                // For example, stored "a,b" with subject "c" becomes "a,b,c", while subject "b"
                // leaves it unchanged.
                if (TextUtils.isEmpty(result)) {
                    new PreferenceHelper(context).saveString("subjectId", subjectId);
                } else if (!Arrays.asList(result.split(",")).contains(subjectId)) {
                    new PreferenceHelper(context).saveString("subjectId", result + "," + subjectId);
                }
            } else {
                // Newer agents drop the local list completely.
                new PreferenceHelper(context).removeKey("subjectId");
            }
        }
        // The returned id pairs this entry with a reportExit on failure; the success path sends no
        // exit report here.
        String requestId = HiAnalyticsClient.reportEntry(this.context, "push.gettoken",
                61200300);
        try {
            HMSLog.d("HmsInstanceId", "getToken req :" + tokenReq.toString());
            TaskApiCall taskApiCall =
                    new GetTokenCall("push.gettoken", tokenReq, this.context, requestId);
            taskApiCall.setApiLevel(callType);
            // The cast assumes the call completes with a TokenResult, and only its token string is
            // returned.
            TokenResult tokenResult = (TokenResult) TaskUtils.await(this.client.doWrite(taskApiCall));
            return tokenResult.getToken();
        } catch (Exception e1) {
            // An ApiException cause is rethrown unchanged with its own status code reported; any
            // other failure is reported and thrown as the internal error.
            if (!(e1.getCause() instanceof ApiException)) {
                HiAnalyticsClient.reportExit(this.context, "push.gettoken", requestId,
                        Status.SUCCESS.getStatusCode(), ErrorCode.ERROR_INTERNAL_ERROR.code, 61200300);
                throw ErrorCode.ERROR_INTERNAL_ERROR.toApiException();
            } else {
                ApiException apiException = (ApiException) e1.getCause();
                HiAnalyticsClient.reportExit(this.context, "push.gettoken", requestId,
                        Status.SUCCESS.getStatusCode(), apiException.getStatusCode(), 61200300);
                throw apiException;
            }
        }
    }


    /**
     * A null subject id reads and removes the default token entry.
     */
    public final void deleteTokenInternal(DeleteTokenReq deleteTokenReq, int callType) throws ApiException {
        String subjectId = deleteTokenReq.getSubjectId();
        String reportId =
                HiAnalyticsClient.reportEntry(this.context, "push.deletetoken", 61200300);
        try {
            String subjectToken =
                    new PreferenceHelper(context).getToken(subjectId);
            // For a multi-sender delete, an empty sender token or one equal to the default token
            // only clears the local key and returns, so the default token is never deleted
            // remotely by this path.
            if (deleteTokenReq.isMultiSender()
                    && (TextUtils.isEmpty(subjectToken) || subjectToken.equals(new PreferenceHelper(context).getToken(null)))) {
                new PreferenceHelper(context).removeKey(subjectId);
                HMSLog.i("HmsInstanceId", "The local subject token is null");
                return;
            }
            deleteTokenReq.setToken(subjectToken);
            TaskApiCall taskApiCall = new DeleteTokenCall("push.deletetoken", deleteTokenReq, reportId);
            taskApiCall.setApiLevel(callType);
            // Blocks until the server answers, and local cleanup happens only after it succeeds.
            TaskUtils.await(this.client.doWrite(taskApiCall));

            PreferenceHelper helper = new PreferenceHelper(context);
            try {
                // The default token lives under "token_info_v2", while subject tokens are keyed by
                // their subject id. A failure here is only logged because the server deletion
                // already succeeded.
                helper.removeKey(TextUtils.isEmpty(subjectId) ? "token_info_v2" : subjectId);
            } catch (Exception e) {
                HMSLog.e("i", "removeToken" + e.getMessage());
            }
        } catch (Exception e) {
            // Uses the same cause unwrapping as requestToken, so callers get either the server's
            // ApiException or the internal error.
            if (e.getCause() instanceof ApiException) {
                ApiException apiException = (ApiException) e.getCause();
                HiAnalyticsClient.reportExit(this.context, "push.deletetoken",
                        reportId, Status.SUCCESS.getStatusCode(), apiException.getStatusCode(), 61200300);
                throw apiException;
            }
            HiAnalyticsClient.reportExit(this.context, "push.deletetoken",
                    reportId, Status.SUCCESS.getStatusCode(), ErrorCode.ERROR_INTERNAL_ERROR.code, 61200300);
            throw ErrorCode.ERROR_INTERNAL_ERROR.toApiException();
        }
    }

    public final void checkNotMainThread() throws ApiException {
        // Looper identity is enough here: only the main thread's looper equals the main looper.
        if (Looper.getMainLooper() == Looper.myLooper()) {
            throw ErrorCode.ERROR_MAIN_THREAD.toApiException();
        }
    }

    public final void checkNotMainProcess() throws ApiException {
        // The process check is active only when this preference is true; otherwise every process
        // passes.
        if (!new PreferenceHelper(context).getBoolean("_proxy_init")) {
            return;
        }

        String appName = this.context.getApplicationInfo().processName;
        String processName;
        // The resolved name is cached in the static ProcessState field, so the lookup runs once
        // per process unless it came out empty.
        if (TextUtils.isEmpty(ProcessState.processName)) {
            processName = "";
            ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            if (activityManager != null) {
                List<ActivityManager.RunningAppProcessInfo> runningAppProcesses = activityManager.getRunningAppProcesses();
                if (runningAppProcesses != null && runningAppProcesses.size() != 0) {
                    int myPid = android.os.Process.myPid();
                    Iterator<ActivityManager.RunningAppProcessInfo> iterator = runningAppProcesses.iterator();
                    while (iterator.hasNext()) {
                        ActivityManager.RunningAppProcessInfo info = iterator.next();
                        // Picks the running-process entry whose pid matches this process and has a
                        // name.
                        if (info.pid == myPid && info.processName != null) {
                            HMSLog.i("CommFun",
                                    "info.pid -> " + info.pid + ", info.processName -> " + info.processName);
                            processName = info.processName;
                            break;
                        }
                    }
                } else {
                    HMSLog.w("CommFun", "get running app processes null!");
                }
            }
            // The cache is written even when empty, so a failed lookup is retried on the next
            // call.
            ProcessState.processName = processName;
            if (TextUtils.isEmpty(processName)) {
                // Fall back to the command line of the current process
                try {
                    String line;
                    // The command-line file ends its arguments with NUL characters, and trim
                    // removes them because it strips every character at or below a space.
                    try (FileInputStream stream = new FileInputStream("/proc/self/cmdline");
                         InputStreamReader reader = new InputStreamReader(stream, StandardCharsets.UTF_8);
                         BufferedReader bufferedReader = new BufferedReader(reader)) {
                        line = bufferedReader.readLine();
                        if (line != null) {
                            line = line.trim();
                        }
                    }
                    if (line != null) {
                        processName = line;
                    }
                } catch (IOException e) {
                    HMSLog.e("CommFun", "get current app processes IOException!");
                } catch (Exception e) {
                    HMSLog.e("CommFun", "get current app processes exception!" + e.getMessage());
                }
                ProcessState.processName = processName;
            } else {
                processName = ProcessState.processName;
            }
        } else {
            // Reuses the name cached by an earlier call.
            processName = ProcessState.processName;
        }

        HMSLog.i("BaseUtils", "main process name: " + appName + ", current process name: " + processName);

        // For example, main process "com.example" and current process "com.example:push" throw the
        // child-process error, and so does a name that could not be found.
        if (!appName.equals(processName)) {
            HMSLog.e("HmsInstanceId", "Operations in child processes are not supported.");
            throw ErrorCode.ERROR_OPER_IN_CHILD_PROCESS.toApiException();
        }
    }
}
