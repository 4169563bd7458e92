/*
 * Request body built in one step by its constructor, with four strings read back through getters.
 * There are no setters, so a different value needs a new instance.
 */
package com.symetor.fintech.app.commons.ga.http.bean.request;

/**
 * Server check of a registration face result; it keeps the trace id for the registration.
 */
public class AppsConvoyFaceVerifyQueryRequest {
    private String commAuthFields;
    /**
     * Passed through exactly as the caller gives it; the bean neither creates nor checks it.
     */
    private String sysEvtTraceId;
    private String crdtNo;
    private String cstNm;

    public AppsConvoyFaceVerifyQueryRequest(String commAuthFields, String sysEvtTraceId,
            String crdtNo, String cstNm) {
        this.commAuthFields = commAuthFields;
        this.sysEvtTraceId = sysEvtTraceId;
        this.crdtNo = crdtNo;
        this.cstNm = cstNm;
    }

    public String getCommAuthFields() {
        return commAuthFields;
    }

    public String getSysEvtTraceId() {
        return sysEvtTraceId;
    }

    public String getCrdtNo() {
        return crdtNo;
    }

    public String getCstNm() {
        return cstNm;
    }
}
