/*
 * Stand-in for the CTID (network identity card) reader (cn.anicert.lib_identify.identification.
 * CtidAuthService). The real reader packs its data with the CTID platform's security module; this
 * one packs what it is given, with the device and the time, as Base64 of a JSON object, so the
 * back-end stand-in can read it back and check the apply, auth-code and QR-code steps match.
 */
package cn.anicert.lib_identify.identification;

import android.content.Context;
import android.provider.Settings;
import android.util.Base64;

import org.json.JSONException;
import org.json.JSONObject;

import cn.anicert.lib_identify.third.Result;

public class CtidAuthService implements IctidAuthService {

    public static final int CODE_OK = 0;
    public static final int CODE_BAD_INPUT = 1;

    private final String deviceId;

    public CtidAuthService(Context context) {
        deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    @Override
    public Result<String> getApplyData(ApplyData applyData) {
        if (applyData == null) {
            return new Result<>(CODE_BAD_INPUT, null);
        }
        return pack("apply", "authMode", applyData.authMode, "organizeId", applyData.organizeId, "appId", applyData.appId);
    }

    @Override
    public Result<String> getAuthCodeData(String ctfnAhnStmId, int mode) {
        if (ctfnAhnStmId == null || ctfnAhnStmId.length() == 0) {
            return new Result<>(CODE_BAD_INPUT, null);
        }
        return pack("authCode", "ctfnAhnStmId", ctfnAhnStmId, "mode", mode);
    }

    @Override
    public Result<String> getAuthQRCodeData(String ctfnAhnStmId, QRCodeData qrCodeData) {
        if (qrCodeData == null || qrCodeData.qrCode == null || qrCodeData.qrCode.length() == 0) {
            return new Result<>(CODE_BAD_INPUT, null);
        }
        return pack("qrCode", "ctfnAhnStmId", ctfnAhnStmId, "qrCode", qrCodeData.qrCode,
                "organizeId", qrCodeData.organizeId, "appId", qrCodeData.appId);
    }

    private Result<String> pack(String type, Object... keyValues) {
        try {
            JSONObject json = new JSONObject().put("type", type).put("deviceId", deviceId)
                    .put("time", System.currentTimeMillis());
            for (int i = 0; i < keyValues.length; i += 2) {
                json.put((String) keyValues[i], keyValues[i + 1]);
            }
            return new Result<>(CODE_OK, Base64.encodeToString(json.toString().getBytes("UTF-8"), Base64.NO_WRAP));
        } catch (JSONException | java.io.UnsupportedEncodingException e) {
            return new Result<>(CODE_BAD_INPUT, null);
        }
    }
}
