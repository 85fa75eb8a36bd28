// Stand-in for the HMS SDK's ApiException.
package com.huawei.hms.common;

import com.huawei.hms.support.api.client.Status;

public class ApiException extends Exception {
    private final int statusCode;

    public ApiException(Status status) {
        super(status.message);
        statusCode = status.code;
    }

    public int getStatusCode() {
        return statusCode;
    }
}
