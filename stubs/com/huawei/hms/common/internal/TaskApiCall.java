// Stand-in for the HMS SDK's TaskApiCall: a request, finished by the push service's answer.
package com.huawei.hms.common.internal;

import com.huawei.hms.aaid.entity.TokenReq;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.support.api.client.Status;
import taskapi.Task2;
import taskimpl.TaskCompletionSource2;

public abstract class TaskApiCall<T> {
    public final String uri;
    public final TokenReq request;
    public final String transactionId;
    public int apiLevel;

    public TaskApiCall(String uri, TokenReq request, String transactionId) {
        this.uri = uri;
        this.request = request;
        this.transactionId = transactionId;
    }

    public void setApiLevel(int apiLevel) {
        this.apiLevel = apiLevel;
    }

    public Task2<T> onResponse(Status status, String body) {
        TaskCompletionSource2<T> task = new TaskCompletionSource2<>();
        if (status.code == Status.SUCCESS.code) {
            task.setResult(onSuccess(body));
        } else {
            task.setException(new ApiException(status));
        }
        return task;
    }

    protected T onSuccess(String body) {
        return null;
    }
}
