/*
 * Encrypts each request that has a body under a fresh 16-byte AES key, sends it as Base64 text
 * with the key in X-Enc-Key, and decrypts a successful answer with that key back into JSON for the
 * converter. HttpDCEEncryptionInterceptor must come after it in the chain, since it only acts when
 * this header is present.
 */
package com.symetor.fintech.app.commons.http.retrofit;

import android.util.Base64;

import java.io.IOException;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;

/**
 * Encrypts the request body with a new AES key per request (AES/GCM, sent as Base64 text) and
 * decrypts the answer with the same key. The key travels in {@link #KEY_HEADER}, which
 * {@link HttpDCEEncryptionInterceptor} seals for the back end.
 */
public class HttpEncryptionInterceptor implements Interceptor {
    static final String KEY_HEADER = "X-Enc-Key";
    static final MediaType TEXT = MediaType.parse("text/plain; charset=UTF-8");
    private static final MediaType JSON = MediaType.parse("application/json; charset=UTF-8");
    private static final SecureRandom RANDOM = new SecureRandom();

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        // Bodiless requests go out unchanged and without a key header, so the DCE step skips them
        // too.
        if (request.body() == null) {
            return chain.proceed(request);
        }
        byte[] key = new byte[16];
        RANDOM.nextBytes(key);
        Buffer buffer = new Buffer();
        request.body().writeTo(buffer);
        String sealed = Base64.encodeToString(aes(Cipher.ENCRYPT_MODE, key, buffer.readByteArray()), Base64.NO_WRAP);
        // post() also makes the request a POST; the answer is then expected as Base64 of IV plus
        // cipher text.
        Response response = chain.proceed(request.newBuilder()
                .header(KEY_HEADER, Base64.encodeToString(key, Base64.NO_WRAP))
                .post(RequestBody.create(TEXT, sealed)).build());
        // Error answers are passed on as they are, not decrypted.
        if (!response.isSuccessful() || response.body() == null) {
            return response;
        }
        byte[] plain = aes(Cipher.DECRYPT_MODE, key, Base64.decode(response.body().string(), Base64.NO_WRAP));
        return response.newBuilder().body(ResponseBody.create(JSON, plain)).build();
    }

    /**
     * AES/GCM; the cipher text starts with its 12-byte IV.
     */
    static byte[] aes(int mode, byte[] key, byte[] input) throws IOException {
        try {
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            SecretKeySpec spec = new SecretKeySpec(key, "AES");
            if (mode == Cipher.DECRYPT_MODE) {
                // The IV is the first 12 bytes of input; a changed byte or a wrong key fails the
                // 128-bit tag check and surfaces as IOException.
                cipher.init(mode, spec, new GCMParameterSpec(128, input, 0, 12));
                return cipher.doFinal(input, 12, input.length - 12);
            }
            byte[] iv = new byte[12];
            RANDOM.nextBytes(iv);
            cipher.init(mode, spec, new GCMParameterSpec(128, iv));
            byte[] sealed = cipher.doFinal(input);
            // Output is IV, cipher text, then the 16-byte tag, so 100 plain bytes give 12 + 100 +
            // 16 = 128.
            byte[] out = new byte[12 + sealed.length];
            System.arraycopy(iv, 0, out, 0, 12);
            System.arraycopy(sealed, 0, out, 12, sealed.length);
            return out;
        } catch (GeneralSecurityException e) {
            throw new IOException("AES: " + e.getMessage(), e);
        }
    }
}
