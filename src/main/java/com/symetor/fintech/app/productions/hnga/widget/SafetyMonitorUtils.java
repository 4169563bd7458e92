/*
 * Lazily created singleton that packs a user's id, location, phone and id-card number into JSON
 * and hands it to the risk-monitoring SDK via RiskStubAPI.
 */
package com.symetor.fintech.app.productions.hnga.widget;

import com.bangcle.everisk.core.RiskStubAPI;
import com.symetor.fintech.app.commons.core.utils.log.LogUtils;
import com.symetor.fintech.app.productions.hnga.MyApplication;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 安全监测utils
 */
public class SafetyMonitorUtils {

    private String shareKey = "safety_monitor_time";

    private static SafetyMonitorUtils mSingleton = null;

    private SafetyMonitorUtils() {
    }

    public static SafetyMonitorUtils getInstance() {
        // Checked outside and again inside the class lock, so the lock is only taken while no
        // instance exists yet.
        if (mSingleton == null) {
            synchronized (SafetyMonitorUtils.class) {
                if (mSingleton == null) {
                    mSingleton = new SafetyMonitorUtils();
                }
            }
        }
        return mSingleton;
    }

    public String getShareKey() {
        return shareKey;
    }

    /**
     * 上报用户id、位置信息、电话号码、身份证
     */
    public void transferUserData(int clientId, String phone, String idCard) {

        try {
            JSONObject extraUserDataJSON = new JSONObject();
            extraUserDataJSON.put("id", clientId);
            // Joins three values with "|" under key bank_subbranch, e.g. location "A", longitude
            // 1.5, latitude 2.5 gives "A|1.5|2.5".
            extraUserDataJSON.put("bank_subbranch", MyApplication.getInstance().getLocation() + "|" + MyApplication.getInstance().getLongitude() + "|" + MyApplication.getInstance().getLatitude());
            extraUserDataJSON.put("phone", phone);
            extraUserDataJSON.put("id_card", idCard);
            // The SDK's result is only logged; nothing is retried or reported to the caller.
            boolean result = RiskStubAPI.addExtraUserData(extraUserDataJSON);
            LogUtils.e("llll:::::" + result);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
