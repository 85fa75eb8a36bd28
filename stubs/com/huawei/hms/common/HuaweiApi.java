// Stand-in for the HMS SDK's HuaweiApi: hands calls to the push service stand-in.
package com.huawei.hms.common;

import android.content.Context;

import client.ConnectionCallbacks;
import com.huawei.hms.api.Api;
import com.huawei.hms.common.internal.TaskApiCall;
import taskapi.Task2;

public class HuaweiApi<O> {
    public int kitSdkVersion;

    public HuaweiApi(Context context, Api api, O options, ConnectionCallbacks callbacks) {
    }

    public void setKitSdkVersion(int kitSdkVersion) {
        this.kitSdkVersion = kitSdkVersion;
    }

    /**
     * Answered in-process in this stub; the SDK sends the call to HMS Core.
     */
    public <T> Task2<T> doWrite(TaskApiCall<T> call) {
        return PushService.answer(call);
    }
}
