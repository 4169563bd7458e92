/*
 * Works as the step after HttpEncryptionInterceptor: when a request carries the raw AES key
 * header, it replaces that key with an RSA-encrypted copy, sends the request, and accepts a
 * successful answer only if its X-DCE-Sign header is a valid SHA256withRSA signature over the body
 * under the same public key. Public keys are fetched with a plain OkHttpClient and cached per key
 * URL, and a failed signature drops the cached key.
 */
package com.symetor.fintech.app.commons.http.retrofit;

import android.util.Base64;

import java.io.IOException;
import java.net.Proxy;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.Cipher;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Seals the request's AES key with the back end's RSA public key (fetched once from
 * dce/publicKey beside the api path) and checks that the answer carries the back end's
 * SHA256withRSA signature.
 */
public class HttpDCEEncryptionInterceptor implements Interceptor {
    static final String SIGN_HEADER = "X-DCE-Sign";
    /**
     * Shared by all calls and threads, keyed by the full key URL, so each back end address keeps
     * its own key.
     */
    private static final Map<String, PublicKey> KEYS = new ConcurrentHashMap<>();

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        String key = request.header(HttpEncryptionInterceptor.KEY_HEADER);
        if (key == null) {
            return chain.proceed(request);
        }
        String keyUrl = request.url().resolve("../dce/publicKey").toString();
        PublicKey publicKey = publicKey(keyUrl);
        Response response;
        byte[] body;
        try {
            Cipher rsa = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            rsa.init(Cipher.ENCRYPT_MODE, publicKey);
            String sealed = Base64.encodeToString(rsa.doFinal(Base64.decode(key, Base64.NO_WRAP)), Base64.NO_WRAP);
            response = chain.proceed(request.newBuilder().header(HttpEncryptionInterceptor.KEY_HEADER, sealed).build());
            if (!response.isSuccessful() || response.body() == null) {
                return response;
            }
            // bytes() consumes the body, which is why a new body is built from these bytes before
            // returning.
            body = response.body().bytes();
            String sign = response.header(SIGN_HEADER);
            Signature verifier = Signature.getInstance("SHA256withRSA");
            verifier.initVerify(publicKey);
            verifier.update(body);
            if (sign == null || !verifier.verify(Base64.decode(sign, Base64.NO_WRAP))) {
                // Forgetting the key makes the next request fetch it again instead of reusing this
                // one.
                KEYS.remove(keyUrl);
                throw new IOException("DCE: the answer is not signed by the back end");
            }
        } catch (GeneralSecurityException e) {
            throw new IOException("DCE: " + e.getMessage(), e);
        }
        return response.newBuilder().body(ResponseBody.create(response.body().contentType(), body)).build();
    }

    private static PublicKey publicKey(String url) throws IOException {
        PublicKey key = KEYS.get(url);
        if (key == null) {
            // A separate client with no interceptors, so this fetch is neither encrypted nor
            // routed back through this code.
            OkHttpClient client = new OkHttpClient.Builder().proxy(Proxy.NO_PROXY).build();
            try (Response response = client.newCall(new Request.Builder().url(HttpUrl.get(url)).build()).execute()) {
                if (!response.isSuccessful() || response.body() == null) {
                    throw new IOException("DCE: no public key at " + url);
                }
                byte[] encoded = Base64.decode(response.body().string(), Base64.NO_WRAP);
                key = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(encoded));
            } catch (GeneralSecurityException e) {
                throw new IOException("DCE: " + e.getMessage(), e);
            }
            // Two threads missing the cache at once both fetch; the later put simply replaces the
            // earlier key.
            KEYS.put(url, key);
        }
        return key;
    }
}
