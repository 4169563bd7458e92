package com.symetor.fintech.app.commons.safe.encode;

import com.symetor.fintech.app.productions.hnga.util.AESUtils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Encryption helpers of the app's transactions.
 */
public class EncryptUtils {
    private static final EncryptUtils INSTANCE = new EncryptUtils();

    public static EncryptUtils getInstance() {
        return INSTANCE;
    }

    /**
     * Decrypts an encrypted reply body (the AES of {@link AESUtils}, same key); null if it
     * cannot be decrypted.
     */
    public String syyDecryptResponseBody(String body) {
        return AESUtils.decrypt(body);
    }

    /**
     * SHA-256 of the UTF-8 text as lower-case hex.
     */
    public String sha256(String text) {
        try {
            byte[] hash = MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : hash) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
