// Stand-in for the HMS SDK's Api.
package com.huawei.hms.api;

public class Api {
    public final String name;

    public Api(String name) {
        this.name = name;
    }

    public interface ApiOptions {
        final class NoOptions implements ApiOptions {
        }
    }
}
