/*
 * Task API call for deleting a token; it passes uri, request and report id to TaskApiCall and adds
 * no behavior.
 */
package push;

import com.huawei.hms.aaid.entity.DeleteTokenReq;
import com.huawei.hms.common.internal.TaskApiCall;

public class DeleteTokenCall extends TaskApiCall<Void> {
    public DeleteTokenCall(String uri, DeleteTokenReq request, String reportId) {
        super(uri, request, reportId);
    }
}
