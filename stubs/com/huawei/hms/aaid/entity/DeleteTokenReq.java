// Stand-in for the HMS SDK's DeleteTokenReq.
package com.huawei.hms.aaid.entity;

public class DeleteTokenReq extends TokenReq {
    private String token;
    private int deleteType;

    public DeleteTokenReq(String subjectId, String scope) {
        super(subjectId, scope);
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setDeleteType(int deleteType) {
        this.deleteType = deleteType;
    }
}
