// Stand-in for the HMS SDK's HiAnalyticsClient: reports written to the log.
package com.huawei.hms.support.hianalytics;

import android.content.Context;
import android.util.Log;

import java.util.UUID;

public class HiAnalyticsClient {
    public static String reportEntry(Context context, String api, int kitSdkVersion) {
        return UUID.randomUUID().toString();
    }

    public static void reportExit(Context context, String api, String id, int status, int error, int kitSdkVersion) {
        Log.i("HiAnalytics", api + " error=" + error + " status=" + status + " id=" + id);
    }
}
