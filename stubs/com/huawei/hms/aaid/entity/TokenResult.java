// Stand-in for the HMS SDK's TokenResult.
package com.huawei.hms.aaid.entity;

public class TokenResult {
    private final String token;

    public TokenResult(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }
}
