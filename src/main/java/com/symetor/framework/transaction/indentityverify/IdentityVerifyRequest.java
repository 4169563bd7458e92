package com.symetor.framework.transaction.indentityverify;

import com.symetor.framework.signcontract.model.SignContractSJPX03Model;

import retrofit2.Call;

/**
 * Face image and identity check (SJPX03): the face from the liveness check with its HMAC, and the
 * person it should be.
 */
public class IdentityVerifyRequest extends IdentityVerifyTransaction<SignContractSJPX03Model> {
    /** "EN", "ENExt" or "ST" (with customer id): the variant the caller started. */
    public String Vrfy_Mode;
    public String Stm_Chnl_ID;
    public String Stm_Chnl_Txn_CD;
    /** Serial of this face check, chosen by the caller. */
    public String Comm_Auth_Fields;
    /** Check value of the image given by the liveness SDK. */
    public String HMAC;
    public String Cst_ID;
    public String Cst_Nm;
    public String Crdt_No;
    public String MblPh_No;
    /** The face image, Base64. */
    public String base64_Ecrp_Txn_Inf;

    @Override
    protected Call<SignContractSJPX03Model> createCall(IdentityVerifyApi api) {
        return api.identityVerify(this);
    }
}
