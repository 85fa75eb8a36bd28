/*
 * Reports an AAID deletion to HiAnalytics as a paired entry and exit event, both carrying success
 * status codes.
 */
package tracking;

import android.content.Context;

import com.huawei.hms.support.api.client.Status;
import com.huawei.hms.support.hianalytics.HiAnalyticsClient;

public final class AaidTracker {
    public static void onAaidDeleted(Context context) {
        String reportId = HiAnalyticsClient.reportEntry(context, "push.deleteaaid", 61200300);
        // The id returned by reportEntry ties this exit event to its entry.
        HiAnalyticsClient.reportExit(context, "push.deleteaaid", reportId, Status.SUCCESS.code, Status.SUCCESS.code,
                61200300);
    }
}
