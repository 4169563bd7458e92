/*
 * Stand-in for Tencent Soter's wrapper (com.tencent.soter.wrapper.SoterWrapperApi): a fingerprint
 * "TEE" on Android's own FingerprintManager. It keeps an app secure key (ASK) and one auth key per
 * scene, EC key pairs held in memory; a request waits for a matching finger on the sensor and then
 * signs the challenge with the scene's auth key. Every result is posted to the main thread.
 */
package com.tencent.soter.wrapper;

import android.annotation.SuppressLint;
import android.content.Context;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.util.Base64;

import com.tencent.soter.core.SoterCore;
import com.tencent.soter.wrapper.wrap_biometric.SoterBiometricCanceller;
import com.tencent.soter.wrapper.wrap_biometric.SoterBiometricStateCallback;
import com.tencent.soter.wrapper.wrap_callback.SoterProcessAuthenticationResult;
import com.tencent.soter.wrapper.wrap_callback.SoterProcessCallback;
import com.tencent.soter.wrapper.wrap_callback.SoterProcessKeyPreparationResult;
import com.tencent.soter.wrapper.wrap_callback.SoterProcessNoExtResult;
import com.tencent.soter.wrapper.wrap_task.AuthenticationParam;
import com.tencent.soter.wrapper.wrap_task.InitializeParam;

import org.json.JSONObject;

import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.Signature;
import java.util.HashMap;
import java.util.Map;

public class SoterWrapperApi {

    public static final int ERR_OK = 0;
    public static final int ERR_SOTER_NOT_SUPPORTED = 2;
    public static final int ERR_ASK_NOT_READY = 3;
    public static final int ERR_AUTH_KEY_NOT_FOUND = 1005;
    public static final int ERR_NOT_INIT = 1008;
    public static final int ERR_NO_FINGERPRINT_ENROLLED = 1012;
    public static final int ERR_SIGN_FAILED = 1015;
    public static final int ERR_USER_CANCELLED = 1020;
    /** Sensor errors reported to the state callback: locked after too many tries, or other. */
    public static final int ERR_BIOMETRIC_LOCKED = 10302;
    public static final int ERR_BIOMETRIC_OTHER = 10301;

    private static final Handler sMain = new Handler(Looper.getMainLooper());
    private static Context sContext;
    private static boolean sSupported;
    private static boolean sInitialized;
    private static KeyPair sAsk;
    private static final Map<Integer, KeyPair> sAuthKeys = new HashMap<>();
    private static int sCounter;
    private static Request sCurrent;

    /**
     * The param is not read here, so the scenes it lists are never registered and prepareAuthKey
     * accepts any scene number; support means only that fingerprint hardware is detected.
     */
    public static synchronized void init(Context context, SoterProcessCallback<SoterProcessNoExtResult> callback, InitializeParam param) {
        sContext = context.getApplicationContext();
        sSupported = SoterCore.isSupportBiometric(sContext, SoterCore.BIOMETRIC_TYPE_FINGERPRINT);
        sInitialized = sSupported;
        post(callback, sSupported ? new SoterProcessNoExtResult(ERR_OK, "ok")
                : new SoterProcessNoExtResult(ERR_SOTER_NOT_SUPPORTED, "device does not support fingerprint"));
    }

    public static boolean isSupportSoter() {
        return sSupported;
    }

    public static boolean isInitialized() {
        return sInitialized;
    }

    /**
     * Makes the ASK when missing (if allowed) and the scene's auth key when missing or when asked
     * to replace it. The two upload-network arguments of the real SDK are not used.
     */
    public static synchronized void prepareAuthKey(SoterProcessCallback<SoterProcessKeyPreparationResult> callback,
                                                   boolean isAutoDeleteIfAlreadyExists, boolean isAutoPrepareASKWhenNotFound,
                                                   int scene, Object appSecureKeyNet, Object authKeyNet) {
        int code = ERR_OK;
        String msg = "ok";
        try {
            if (!sInitialized) {
                code = ERR_NOT_INIT;
                msg = "not initialized";
            } else if (sAsk == null && !isAutoPrepareASKWhenNotFound) {
                code = ERR_ASK_NOT_READY;
                msg = "app secure key not prepared";
            } else {
                if (sAsk == null) {
                    // The ASK is only checked for presence in this stub and is never used to sign
                    // or certify an auth key.
                    sAsk = newKeyPair();
                }
                if (isAutoDeleteIfAlreadyExists || !sAuthKeys.containsKey(scene)) {
                    sAuthKeys.put(scene, newKeyPair());
                }
            }
        } catch (Exception e) {
            code = ERR_SIGN_FAILED;
            msg = e.toString();
        }
        post(callback, new SoterProcessKeyPreparationResult(code, msg));
    }

    /**
     * Waits for a finger and signs the challenge; sensor progress goes to the state callback, the
     * signature (or why there is none) to the callback.
     */
    @SuppressLint("MissingPermission")
    public static synchronized void requestAuthorizeAndSign(SoterProcessCallback<SoterProcessAuthenticationResult> callback, AuthenticationParam param) {
        // Enrolled fingerprints are checked on each request, but the scene's key is not tied to
        // the enrolled set, so enrolling another finger leaves the key usable here.
        FingerprintManager manager = sContext == null ? null : sContext.getSystemService(FingerprintManager.class);
        if (!sInitialized) {
            post(callback, new SoterProcessAuthenticationResult(ERR_NOT_INIT, "not initialized", null));
        } else if (sAsk == null) {
            post(callback, new SoterProcessAuthenticationResult(ERR_ASK_NOT_READY, "app secure key not prepared", null));
        } else if (!sAuthKeys.containsKey(param.getScene())) {
            post(callback, new SoterProcessAuthenticationResult(ERR_AUTH_KEY_NOT_FOUND, "no auth key for scene " + param.getScene(), null));
        } else if (manager == null || !manager.hasEnrolledFingerprints()) {
            post(callback, new SoterProcessAuthenticationResult(ERR_NO_FINGERPRINT_ENROLLED, "no fingerprint enrolled", null));
        } else {
            stopCurrent();
            sCurrent = new Request(callback, param);
            sCurrent.start(manager);
        }
    }

    public static synchronized void clearAllKey() {
        sAsk = null;
        sAuthKeys.clear();
    }

    /**
     * Stops the running request without a result.
     */
    public static synchronized void tryStopAllSoterTask() {
        stopCurrent();
    }

    private static void stopCurrent() {
        if (sCurrent != null) {
            sCurrent.done = true;
            sCurrent.canceller.getSignal().cancel();
            sCurrent = null;
        }
    }

    private static KeyPair newKeyPair() throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("EC");
        generator.initialize(256);
        return generator.generateKeyPair();
    }

    private static <T> void post(final SoterProcessCallback<T> callback, final T result) {
        if (callback != null) {
            sMain.post(new Runnable() {
                @Override
                public void run() {
                    callback.onResult(result);
                }
            });
        }
    }

    /**
     * One authenticate-and-sign request; it ends once (success, cancel or sensor error).
     */
    private static class Request extends FingerprintManager.AuthenticationCallback {
        final SoterProcessCallback<SoterProcessAuthenticationResult> callback;
        final AuthenticationParam param;
        final SoterBiometricCanceller canceller;
        final SoterBiometricStateCallback state;
        boolean done;

        Request(SoterProcessCallback<SoterProcessAuthenticationResult> callback, AuthenticationParam param) {
            this.callback = callback;
            this.param = param;
            this.canceller = param.getSoterBiometricCanceller() != null ? param.getSoterBiometricCanceller() : new SoterBiometricCanceller();
            this.state = param.getSoterBiometricStateCallback();
        }

        @SuppressLint("MissingPermission")
        void start(FingerprintManager manager) {
            canceller.setOnCancel(new Runnable() {
                @Override
                public void run() {
                    if (finish()) {
                        if (state != null) {
                            state.onAuthenticationCancelled();
                        }
                        callback.onResult(new SoterProcessAuthenticationResult(ERR_USER_CANCELLED, "user cancelled", null));
                    }
                }
            });
            if (state != null) {
                state.onStartAuthentication();
            }
            manager.authenticate(null, canceller.getSignal(), 0, this, sMain);
        }

        private boolean finish() {
            synchronized (SoterWrapperApi.class) {
                if (done) {
                    return false;
                }
                done = true;
                if (sCurrent == this) {
                    sCurrent = null;
                }
                return true;
            }
        }

        @Override
        public void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult result) {
            if (!finish()) {
                return;
            }
            if (state != null) {
                state.onAuthenticationSucceed();
            }
            SoterProcessAuthenticationResult signResult;
            try {
                KeyPair authKey;
                synchronized (SoterWrapperApi.class) {
                    authKey = sAuthKeys.get(param.getScene());
                }
                if (authKey == null) {
                    signResult = new SoterProcessAuthenticationResult(ERR_AUTH_KEY_NOT_FOUND, "auth key removed", null);
                } else {
                    // fid is the first 16 hex characters of the SHA-256 of the auth public key,
                    // and cpu_id is Settings.Secure.ANDROID_ID, so neither one comes from the
                    // matched finger or from the processor.
                    String fid = hex(MessageDigest.getInstance("SHA-256").digest(authKey.getPublic().getEncoded())).substring(0, 16);
                    String cpuId = Settings.Secure.getString(sContext.getContentResolver(), Settings.Secure.ANDROID_ID);
                    // sCounter is a static int that starts at 0, so the first signature after the
                    // process restarts carries counter 1 again.
                    String raw = new JSONObject().put("raw", param.getPrefilledChallenge()).put("fid", fid)
                            .put("cpu_id", cpuId).put("counter", ++sCounter).toString();
                    Signature signature = Signature.getInstance("SHA256withECDSA");
                    signature.initSign(authKey.getPrivate());
                    signature.update(raw.getBytes("UTF-8"));
                    String signed = Base64.encodeToString(signature.sign(), Base64.NO_WRAP);
                    signResult = new SoterProcessAuthenticationResult(ERR_OK, "ok",
                            new SoterProcessAuthenticationResult.SoterSignatureResult(fid, cpuId, raw, signed));
                }
            } catch (Exception e) {
                signResult = new SoterProcessAuthenticationResult(ERR_SIGN_FAILED, e.toString(), null);
            }
            callback.onResult(signResult);
        }

        @Override
        public void onAuthenticationFailed() {
            if (!done && state != null) {
                state.onAuthenticationFailed();
            }
        }

        @Override
        public void onAuthenticationHelp(int helpCode, CharSequence helpString) {
            if (!done && state != null) {
                state.onAuthenticationHelp(helpCode, helpString);
            }
        }

        @Override
        public void onAuthenticationError(int errorCode, CharSequence errString) {
            // A sensor error ends the request through the state callback only, and
            // callback.onResult is not called for it; FINGERPRINT_ERROR_CANCELED, which also
            // follows stopCurrent, is dropped here.
            if (errorCode == FingerprintManager.FINGERPRINT_ERROR_CANCELED || !finish()) {
                return;
            }
            boolean locked = errorCode == FingerprintManager.FINGERPRINT_ERROR_LOCKOUT
                    || errorCode == FingerprintManager.FINGERPRINT_ERROR_LOCKOUT_PERMANENT;
            if (state != null) {
                state.onAuthenticationError(locked ? ERR_BIOMETRIC_LOCKED : ERR_BIOMETRIC_OTHER, errString);
            }
        }
    }

    private static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(String.format("%02x", b));
        }
        return sb.toString();
    }
}
