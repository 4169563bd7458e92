/*
 * Carries the same fields as the error report plus base64_ECD_Txn_Inf for the face image;
 * createCall routes send() to LivingDetectFailReg, which answers with a
 * LivingDetectFailRegResponse.
 */
package com.symetor.framework.transaction.indentityverify;

import retrofit2.Call;

/**
 * Report of a liveness check that did not pass, with the face image.
 */
public class LivingDetectFailRegRequest extends IdentityVerifyTransaction<LivingDetectFailRegResponse> {
    public String SYSTEM_TIME;
    public String Stm_Chnl_ID;
    public String Stm_Chnl_Txn_CD;
    public String Cst_ID;
    public String Cst_Nm;
    public String CrdTp_Cd;
    public String Crdt_No;
    public String Ext_Stm_StCd;
    public String Mftr_Str_VNo;
    public String base64_ECD_Txn_Inf;

    @Override
    protected Call<LivingDetectFailRegResponse> createCall(IdentityVerifyApi api) {
        return api.livingDetectFailReg(this);
    }
}
