// Stand-in for the HMS Core push service: issues one token per subject id, deletes issued tokens.
package com.huawei.hms.common;

import com.huawei.hms.aaid.entity.DeleteTokenReq;
import com.huawei.hms.common.internal.TaskApiCall;
import com.huawei.hms.support.api.client.Status;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import taskapi.Task2;

public class PushService {
    public static final int TOKEN_NOT_ISSUED = 907122030;
    public static final Map<String, String> tokens = new HashMap<>();

    static synchronized <T> Task2<T> answer(TaskApiCall<T> call) {
        if (call.uri.equals("push.gettoken")) {
            return call.onResponse(Status.SUCCESS,
                    tokens.computeIfAbsent(call.request.getSubjectId(), subjectId -> UUID.randomUUID().toString()));
        }
        boolean issued = tokens.values().remove(((DeleteTokenReq) call.request).getToken());
        return call.onResponse(issued ? Status.SUCCESS : new Status(TOKEN_NOT_ISSUED, "token not issued"), null);
    }
}
