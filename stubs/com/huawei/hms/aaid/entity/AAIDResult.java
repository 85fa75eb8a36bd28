// Stand-in for the HMS SDK's AAIDResult.
package com.huawei.hms.aaid.entity;

public class AAIDResult {
    public final String id;

    public AAIDResult(String id) {
        this.id = id;
    }
}
