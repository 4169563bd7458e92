package com.symetor.framework.transaction.indentityverify;

import com.symetor.fintech.app.commons.ga.http.constant.Hosts;
import com.symetor.framework.signcontract.model.SignContractSJPX03Model;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * The identity verification transactions of the back end.
 */
public interface IdentityVerifyApi {

    String BASE_IP = Hosts.getInstance().getBaseUrl();

    /** Face image and identity check. */
    @POST("SJPX03")
    Call<SignContractSJPX03Model> identityVerify(@Body IdentityVerifyRequest request);

    /** Report of a liveness check that did not pass, with the face image. */
    @POST("LivingDetectFailReg")
    Call<LivingDetectFailRegResponse> livingDetectFailReg(@Body LivingDetectFailRegRequest request);

    /** Report of a liveness check that ended in an error. */
    @POST("LivDeteExepInfoClet")
    Call<LivDeteExepInfoCletResponse> livDeteExepInfoClet(@Body LivDeteExepInfoCletRequest request);
}
