/*
 * Its public fields form the body that send() posts; createCall routes the request to
 * LivDeteExepInfoClet, and the answer comes back as a LivDeteExepInfoCletResponse.
 */
package com.symetor.framework.transaction.indentityverify;

import retrofit2.Call;

/**
 * Report of a liveness check that ended in an error.
 */
public class LivDeteExepInfoCletRequest extends IdentityVerifyTransaction<LivDeteExepInfoCletResponse> {
    public String SYSTEM_TIME;
    public String Stm_Chnl_ID;
    public String Stm_Chnl_Txn_CD;
    public String Cst_ID;
    public String Cst_Nm;
    public String CrdTp_Cd;
    public String Crdt_No;
    public String Ext_Stm_StCd;
    public String Mftr_Str_VNo;

    @Override
    protected Call<LivDeteExepInfoCletResponse> createCall(IdentityVerifyApi api) {
        return api.livDeteExepInfoClet(this);
    }
}
