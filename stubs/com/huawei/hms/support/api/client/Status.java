// Stand-in for the HMS SDK's Status.
package com.huawei.hms.support.api.client;

public class Status {
    public static final Status SUCCESS = new Status(0, "success");
    public final int code;
    public final String message;

    public Status(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getStatusCode() {
        return code;
    }
}
