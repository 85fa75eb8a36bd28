// Stand-in for the HMS SDK's TokenReq.
package com.huawei.hms.aaid.entity;

public class TokenReq {
    private final String subjectId;
    private final String scope;
    private String aaid;
    private boolean multiSender;

    public TokenReq(String subjectId, String scope) {
        this.subjectId = subjectId;
        this.scope = scope;
    }

    public String getSubjectId() {
        return subjectId;
    }

    public void setAaid(String aaid) {
        this.aaid = aaid;
    }

    public boolean isMultiSender() {
        return multiSender;
    }

    public void setMultiSender(boolean multiSender) {
        this.multiSender = multiSender;
    }

    @Override
    public String toString() {
        return "subjectId=" + subjectId + ", scope=" + scope + ", aaid=" + aaid + ", multiSender=" + multiSender;
    }
}
