package com.symetor.fintech.app.commons.http.api;

import com.alibaba.fastjson.JSONObject;
import com.symetor.fintech.app.commons.ga.http.constant.Hosts;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Path;

/**
 * The back end's transaction gateway: every transaction is a POST of its request bean to
 * api/{txCode}. The answer is {"code": "0" or an error code, "msg": text, "data": the result}.
 */
public interface ApiService {
    /**
     * Read by RetrofitClient through reflection.
     */
    public static String BASE_IP = Hosts.getInstance().getBaseUrl();

    @POST("api/{txCode}")
    Call<JSONObject> send(@Path("txCode") String txCode, @Body Object body);
}
