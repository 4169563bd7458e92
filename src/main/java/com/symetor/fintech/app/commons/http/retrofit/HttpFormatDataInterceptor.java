package com.symetor.fintech.app.commons.http.retrofit;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.symetor.fintech.app.commons.router.core.CCBRouter;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;

/**
 * Puts the request into the back end's envelope {"token", "key", "data"}: the session token,
 * the sealed key and the encrypted body. The answer's envelope {"data", "sign"} is taken apart
 * again: the body becomes "data" and the signature goes to a header.
 */
public class HttpFormatDataInterceptor implements Interceptor {
    private static final MediaType JSON_TYPE = MediaType.parse("application/json; charset=UTF-8");

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        if (request.body() == null) {
            return chain.proceed(request);
        }
        Buffer buffer = new Buffer();
        request.body().writeTo(buffer);
        JSONObject envelope = new JSONObject();
        envelope.put("token", CCBRouter.getInstance().build("/GASPD/getToken").value());
        envelope.put("key", request.header(HttpEncryptionInterceptor.KEY_HEADER));
        envelope.put("data", buffer.readUtf8());
        Response response = chain.proceed(request.newBuilder()
                .removeHeader(HttpEncryptionInterceptor.KEY_HEADER)
                .post(RequestBody.create(JSON_TYPE, envelope.toJSONString())).build());
        if (!response.isSuccessful() || response.body() == null) {
            return response;
        }
        JSONObject answer = JSON.parseObject(response.body().string());
        return response.newBuilder()
                .header(HttpDCEEncryptionInterceptor.SIGN_HEADER, answer.getString("sign"))
                .body(ResponseBody.create(HttpEncryptionInterceptor.TEXT, answer.getString("data"))).build();
    }
}
